/*
 * Room access to the game_restore table, keyed by userId. get returns the user's saved game or
 * null, insert overwrites that user's earlier row, and delete clears it.
 */
package com.talrera.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrera.repository.GameRestore;

/**
 * The per-user game restore record. insert replaces the user's row.
 */
@Dao
public interface GameRestoreDao {

    @Query("SELECT * FROM game_restore WHERE userId = :userId LIMIT 1")
    GameRestore get(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GameRestore gameRestore);

    @Query("DELETE FROM game_restore WHERE userId = :userId")
    void delete(String userId);
}
