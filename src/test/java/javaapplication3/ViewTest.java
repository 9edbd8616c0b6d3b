/*
 * These tests drive the Swing View window from outside. Each test launches it through Main.main or
 * View.main, finds the showing View after flushing the event queue, and reads or sets its private
 * components by reflection. File choosers are answered by polling for a showing dialog that holds
 * a JFileChooser. Counting runs against files written into a per-test temporary folder.
 */
package javaapplication3;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Every frame is disposed on the event thread after each test, so showing() cannot return a
     * window left over from an earlier test.
     */
    @After
    public void closeFrames() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) f.dispose();
        });
    }

    @Test
    public void mainOpensFixedWindowAndViewMainOpensOneOnEventThread() throws Exception {
        Main.main(new String[0]);
        View view = showing();
        // Without a window manager the peer may report (0,0), so look at the screen itself.
        Robot robot = new Robot();
        Color background = view.getContentPane().getBackground();
        // Polls up to 50 times, 100 ms apart, until the pixel at (300,150) shows the background.
        // The differing pixel at (299,149) then pins the content area's corner exactly there.
        for (int i = 0; i < 50 && !background.equals(robot.getPixelColor(300, 150)); i++) Thread.sleep(100);
        assertEquals(background, robot.getPixelColor(300, 150));
        assertNotEquals(background, robot.getPixelColor(299, 149));
        assertFalse(view.isResizable());
        view.dispose();

        // Launched through View.main alone, the window is expected at the screen origin.
        View.main(new String[0]);
        assertEquals(new Point(0, 0), showing().getLocation());
    }

    @Test
    public void chooseFileFillsTheButtonsFieldUnlessCancelled() throws Exception {
        Main.main(new String[0]);
        View view = showing();
        File a = dir.newFile("a.txt");
        File b = dir.newFile("b.txt");

        choose(view, "jButton1", a, true);
        assertEquals(a.getPath(), ((JTextField) get(view, "file1")).getText());
        choose(view, "jButton2", b, true);
        assertEquals(b.getPath(), ((JTextField) get(view, "file2")).getText());
        // The third choice is cancelled, so file1 must still hold a's path.
        choose(view, "jButton1", b, false);
        assertEquals(a.getPath(), ((JTextField) get(view, "file1")).getText());
    }

    @Test
    public void countFillsResultsOnlyWhenBothFilesExist() throws Exception {
        Main.main(new String[0]);
        View view = showing();
        // Expected counts: file1 has Li, Li and the two in LiLi, so 4, while "L i" does not match.
        // file2 has 2+1+2 = 5 Li, since "Location" holds none, and two whole Location tags.
        File f1 = write("1.txt", "Li met Li\nLiLi and L i\n");
        File f2 = write("2.txt", "<Person>Li</Person> Li\n<Location>Li</Location>\nLi <Location>Li</Location>\n");
        JLabel jg1 = (JLabel) get(view, "jg1"), jg2 = (JLabel) get(view, "jg2"), jg3 = (JLabel) get(view, "jg3");
        EventQueue.invokeAndWait(() -> {
            ((JTextField) get(view, "file1")).setText(f1.getPath());
            ((JTextField) get(view, "file2")).setText(new File(dir.getRoot(), "none.txt").getPath());
            ((JTextField) get(view, "gjz")).setText("Li");
            ((JComboBox) get(view, "lb")).setSelectedItem("Location");
            ((JButton) get(view, "jButton3")).doClick();
        });
        // While file2 names a missing file, all three labels stay empty.
        assertEquals("", jg1.getText() + jg2.getText() + jg3.getText());

        int[] openFiles = new int[2];
        EventQueue.invokeAndWait(() -> {
            ((JTextField) get(view, "file2")).setText(f2.getPath());
            // On Linux each entry of /proc/self/fd is an open descriptor. Equal counts before and
            // after the click mean it closed what it opened.
            openFiles[0] = new File("/proc/self/fd").list().length;
            ((JButton) get(view, "jButton3")).doClick();
            openFiles[1] = new File("/proc/self/fd").list().length;
        });
        assertEquals("Li appear: 4", jg1.getText().trim());
        assertEquals("Li appear 5", jg2.getText().trim());
        assertEquals("<Location>Li</Location> appear: 2", jg3.getText().trim());
        assertEquals("both files are closed again", openFiles[0], openFiles[1]);

        EventQueue.invokeAndWait(() -> {
            ((JTextField) get(view, "file2")).setText(dir.getRoot().getPath());
            ((JButton) get(view, "jButton3")).doClick();
        });
        assertEquals("", jg2.getText() + jg3.getText());
    }

    @Test
    public void strCountCountsOverlappingMatches() {
        // "aa" matches at index 0 and again at index 1, giving 2.
        assertEquals(2, View.Str_Count("aaa", "aa"));
        assertEquals(0, View.Str_Count("abc", "x"));
    }

    private static View showing() throws Exception {
        // This empty task returns only after events queued before it, such as showing the window,
        // have run.
        EventQueue.invokeAndWait(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (f instanceof View && f.isShowing()) return (View) f;
        }
        throw new AssertionError("no View is showing");
    }

    private static void choose(View view, String button, File file, boolean approve) throws Exception {
        // The click is queued rather than awaited: if it opens a modal chooser, invokeAndWait
        // would not return until that chooser closed.
        EventQueue.invokeLater(((JButton) get(view, button))::doClick);
        JFileChooser chooser = openChooser();
        EventQueue.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            if (approve) chooser.approveSelection(); else chooser.cancelSelection();
        });
        // This waits for the button's handler to finish writing the chosen path before the caller
        // reads the field.
        EventQueue.invokeAndWait(() -> { });
    }

    private static JFileChooser openChooser() throws Exception {
        // Up to 100 polls, 100 ms apart. Only the first component of each showing JDialog's
        // content pane is inspected.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                Object content = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
                if (content instanceof JFileChooser) return (JFileChooser) content;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file chooser opened");
    }

    private File write(String name, String text) throws Exception {
        return Files.write(dir.newFile(name).toPath(), text.getBytes()).toFile();
    }

    /**
     * getDeclaredField looks only at fields declared in View itself. A wrong name becomes an
     * IllegalStateException, so the test fails at once.
     */
    private static Object get(View view, String name) {
        try {
            Field field = View.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
