package javaapplication3;

public class Main {
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        View jf = new View();
        // Location is set before showing, so the frame first appears there.
        jf.setLocation(300,150);
        jf.setVisible(true);
    }
}
