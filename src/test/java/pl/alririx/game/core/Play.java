/*
 * Drives the game from a text script under Robolectric: each line that is not blank and does not
 * start with # is split into at most three words and mapped to one Host call. After each step,
 * every activity the app started is printed. The run ends early once the activity is finishing.
 * Screen qualifiers, when given, are set before launch, so the layout follows them.
 */
package pl.alririx.game.core;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android does and runs the user's steps from a file, one a line:
 * tap X Y, back, type ID TEXT, wait MS, shot FILE, pause, relaunch.
 * mvn -q test -Dtest=Play -Dplay.script=FILE [-Dplay.qualifiers=w480dp-h640dp]
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        String qualifiers = System.getProperty("play.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Host host = new Host().launch();
        System.out.println("launched " + host.activity.getClass().getSimpleName());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")), StandardCharsets.UTF_8)) {
            // The limit of 3 keeps spaces inside the TEXT of a type step: "type name Anna Maria"
            // gives the id name and the text "Anna Maria".
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "tap":
                    host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    break;
                case "back":
                    host.back();
                    break;
                case "type":
                    // A type step without text appends nothing, but it still focuses the field and
                    // gives a frame.
                    host.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "wait":
                    // Waits in whole frames: wait 40 gives 3 frames of 16 ms (at 0, 16 and 32).
                    host.frames(Long.parseLong(words[1]));
                    break;
                case "shot":
                    host.shot(words[1]);
                    break;
                case "pause":
                    host.pause();
                    break;
                case "relaunch":
                    // Unlike Host.relaunch, this does not wait for the menu, so later steps can
                    // see the splash.
                    host.close();
                    host.launch();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Drains the started-activity queue, so each intent is printed once, after the step
            // that caused it.
            for (Intent intent = host.nextStartedActivity(); intent != null; intent = host.nextStartedActivity()) {
                System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
            }
            // A finishing activity takes no further steps, so the script stops here.
            if (host.activity.isFinishing()) {
                System.out.println("the activity finished");
                return;
            }
        }
    }
}
