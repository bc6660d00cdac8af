package com.talrera.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrera.testing.Backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The home screen's stand-in data (stubs/data) in a test's backend, and time that passes. */
final class HomeTesting {
    private HomeTesting() {
    }

    static void standIn(Backend backend) throws Exception {
        Path root = Paths.get("stubs/data");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            String rel = root.relativize(f).toString().replace('\\', '/');
            int slash = rel.indexOf('/');
            backend.put(rel.substring(0, slash), rel.substring(slash + 1).replaceFirst("\\.json$", ""),
                    new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
        }
    }

    /** About ms of wall time for replies, and of the main looper's clock for delayed steps. */
    static void pass(long ms) throws InterruptedException {
        for (long i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
