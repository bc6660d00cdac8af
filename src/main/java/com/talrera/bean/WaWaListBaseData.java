package com.talrera.bean;

import java.util.List;

/**
 * The rooms that show a doll (WaWaListInfo items).
 */
public class WaWaListBaseData {
    private List<WaWaListInfo> rooms;

    public List<WaWaListInfo> getRooms() { return rooms; }
}
