/*
 * The start (stubs/, not part of the app): runs the app on the Robolectric stand-in phone and
 * plays the steps of -Dsteps="tap X,Y; drag X,Y X,Y ...; back; wait MS; relaunch". After the
 * launch and after each step it prints the step, the top screen's class and the newest toast, and
 * saves the screen as target/device/NN.png. Sounds and links to other apps are printed as they
 * come. Not named *Test, so a plain `mvn test` leaves it out.
 */
package device;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private int toastsSeen = 0;

    @Test
    public void run() throws IOException {
        File folder = new File("target/device");
        folder.mkdirs();
        Phone phone = new Phone(System.out::println);
        phone.launch();
        report(phone, 0, "launch", folder);
        String[] steps = System.getProperty("steps", "").split(";");
        int number = 0;
        for (String step : steps) {
            String[] words = step.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            switch (words[0]) {
                case "tap":
                    int[] point = point(words[1]);
                    phone.tap(point[0], point[1]);
                    break;
                case "drag":
                    int[][] points = new int[words.length - 1][];
                    for (int i = 1; i < words.length; i++) {
                        points[i - 1] = point(words[i]);
                    }
                    phone.drag(points);
                    break;
                case "back":
                    phone.back();
                    break;
                case "wait":
                    phone.waitMs(Long.parseLong(words[1]));
                    break;
                case "relaunch":
                    phone.relaunch();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step '" + step.trim() + "'");
            }
            report(phone, ++number, step.trim(), folder);
        }
        phone.closeAll();
    }

    private static int[] point(String word) {
        String[] xy = word.split(",");
        return new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
    }

    private void report(Phone phone, int number, String step, File folder) throws IOException {
        Activity top = phone.top();
        String line = String.format("%02d %s | %s", number, step, top == null ? "(no screen)" : top.getClass().getSimpleName());
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            line += " | toast: " + ShadowToast.getTextOfLatestToast();
        }
        System.out.println(line);
        if (top != null) {
            try (OutputStream png = new FileOutputStream(new File(folder, String.format("%02d.png", number)))) {
                phone.screen().compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }
}
