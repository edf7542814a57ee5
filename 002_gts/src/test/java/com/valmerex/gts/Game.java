package com.valmerex.gts;

import host.Launcher;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;

import static org.junit.Assert.assertTrue;

/**
 * A game of its own for one test: the launcher with GTSMod in a fresh server folder, played line by line.
 */
class Game {

    final File dir;
    private final Function<String, String> launcher;
    private String last = "";

    Game() throws Exception {
        this(Files.createTempDirectory("gts").toFile());
    }

    /** A game in a server folder prepared beforehand (for example with a config/gts.json). */
    Game(File dir) throws Exception {
        this.dir = dir;
        launcher = Launcher.newGame(dir, GTSMod.class.getName());
    }

    /** Plays the lines and returns what they printed. */
    String play(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(launcher.apply(line));
        last = out.toString();
        return last;
    }

    /** Asserts that the last lines played printed each text. */
    Game shows(String... texts) {
        for (String text : texts) assertTrue("expected " + text + " in:\n" + last, last.contains(text));
        return this;
    }

    /** Asserts that the last lines played printed none of the texts. */
    Game hides(String... texts) {
        for (String text : texts) assertTrue("unexpected " + text + " in:\n" + last, !last.contains(text));
        return this;
    }
}
