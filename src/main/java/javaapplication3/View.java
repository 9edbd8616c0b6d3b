/*
 * A small Swing window for counting a keyword in two text files. The two browse buttons share one
 * handler, which puts the chosen path into the text field matching the button that was pressed.
 * Confirm reads file 1 line by line and counts the keyword. It then reads file 2 and counts both
 * the bare keyword and the keyword wrapped in a tag named by the chosen category. Both tallies are
 * built with Str_Count, an overlapping substring counter. The three totals are written into three
 * result labels beneath the form.
 */
package javaapplication3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class View extends javax.swing.JFrame {  
         
    private JDialog dialog = null;
    public View() {  
        this.initComponents();
        this.setResizable(false);  //禁止用户调整窗口大小
    }  


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        label1 = new java.awt.Label();
        label2 = new java.awt.Label();
        label3 = new java.awt.Label();
        label4 = new java.awt.Label();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        file1 = new javax.swing.JTextField();
        file2 = new javax.swing.JTextField();
        gjz = new javax.swing.JTextField();
        lb = new javax.swing.JComboBox<>();
        jButton3 = new javax.swing.JButton();
        jg1 = new javax.swing.JLabel();
        jg2 = new javax.swing.JLabel();
        jg3 = new javax.swing.JLabel();

        // Closing the window ends the whole program rather than just hiding the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // AbsoluteLayout places each component at the fixed x and y given in its
        // AbsoluteConstraints. A width or height of -1 keeps the component's preferred size, so
        // pack() below sizes the frame from these positions.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        label1.setText("文件1");
        getContentPane().add(label1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 50, -1, -1));

        label2.setText("文件2");
        getContentPane().add(label2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 90, -1, -1));

        label3.setText("关键字");
        getContentPane().add(label3, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 130, 40, -1));

        label4.setText("类别");
        getContentPane().add(label4, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 170, -1, -1));

        jButton1.setText("选择文件");
        // Both browse buttons route to the same handler, which tells them apart by event source,
        // so jButton1 fills file1 and jButton2 fills file2.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 50, 90, -1));

        jButton2.setText("选择文件");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 90, 90, -1));
        getContentPane().add(file1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 50, 190, -1));

        getContentPane().add(file2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 90, 190, -1));
        getContentPane().add(gjz, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 130, 190, -1));

        // These entries become the tag name searched for in the second file, so "Person" with the
        // keyword Bob looks for <Person>Bob</Person>.
        lb.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Person", "Organization", "Location" }));
        getContentPane().add(lb, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 170, 190, -1));

        jButton3.setText("确定");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 310, -1, -1));
        getContentPane().add(jg1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 220, 310, 18));
        getContentPane().add(jg2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 240, 250, 18));
        getContentPane().add(jg3, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 260, 310, 18));

        pack();
    }// </editor-fold>                        

    //选择文件
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        JFileChooser choser = new JFileChooser();
        int option = choser.showOpenDialog(this);
        // 获取JFileChooser选择的文件
        File file = choser.getSelectedFile();
        // Cancelling the dialog or picking an unreadable file leaves the text field as it was.
        if (option == JFileChooser.APPROVE_OPTION && file != null && file.canRead()) {
            if (evt.getSource().equals(jButton1)) {
                file1.setText(file.getPath());
            } else {
                file2.setText(file.getPath());
            }

        }
    }                                        
    
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        File f1 = new File(file1.getText());
        File f2 = new File(file2.getText());
        
        // If either path does not name an existing file, the click does nothing and the results
        // from an earlier run stay on screen.
        if(!f1.exists()|!f2.exists())
            return;
        
        
        try {
            BufferedReader reader = new BufferedReader(new FileReader(f1));
            int Num1 = 0;
            int Num2 = 0;
            int Num3 = 0;
            String strline;
            // Lines are read one at a time with their separators stripped, so a match that crosses
            // a line break is not counted.
            while(reader.ready()){
                strline = reader.readLine();
                Num1 += Str_Count(strline, gjz.getText());
            }
            reader.close();
            jg1.setText(gjz.getText()+" appear: "+Num1+"\n\n");
            reader = new BufferedReader(new FileReader(f2));
            // The category is read once before the loop, while the keyword is read again from the
            // text field on every line.
            String lbs = lb.getSelectedItem().toString();
            while(reader.ready()){
                strline = reader.readLine();
                Num2 += Str_Count(strline, gjz.getText());
                // Each line adds to two totals, the bare keyword and the tagged form. Every tagged
                // hit also contains a bare hit at its own position, so Num3 never exceeds Num2.
                Num3 += Str_Count(strline, "<"+lbs+">"+gjz.getText()+"</"+lbs+">");
            }
            reader.close();
            jg2.setText(gjz.getText()+" appear "+Num2+"\n");
            jg3.setText("<"+lbs+">"+gjz.getText()+"</"+lbs+">"+" appear: "+Num3+"\n");
            
        } catch (IOException ex) {
            // A file that can't be read (a folder, say) replaces the old results with the error.
            jg1.setText(ex.getMessage());
            jg2.setText("");
            jg3.setText("");
        }        
        
    }

    // 统计 str 在 text 中出现的次数（允许重叠）
    public static int Str_Count(String text, String str){
        int num = 0, beginP = 0, pos = 0;
        // Each hit restarts the search one character after the hit's start, which counts
        // overlapping matches. For example, "aaaa" with "aa" finds positions 0, 1 and 2 and
        // returns 3.
        while(true){
            pos = text.indexOf(str, beginP);
            if(pos == -1)break;
            ++num;
            beginP = pos + 1;
            // Stops once the next start would be past the last character. For example, "ab" with
            // "b" matches at 1 and ends with beginP at 2.
            if(beginP >= text.length())
                break;
        }
        return num;
    }
    
         
    /**
     * A second entry point that builds the window on the Swing event thread via invokeLater. Main
     * instead builds it on its own thread and also moves it to (300,150).
     */
    public static void main(String[] args) {  
        java.awt.EventQueue.invokeLater(new Runnable() {  
            @Override  
            public void run() {  
                new View().setVisible(true);  
            }  
        });  
    }  

    // Variables declaration - do not modify                     
    private javax.swing.JTextField file1;
    private javax.swing.JTextField file2;
    private java.awt.Label label1;
    private java.awt.Label label2;
    private java.awt.Label label3;
    private java.awt.Label label4;
    /**
     * Keyword text, read fresh on each line in both counting loops.
     */
    private javax.swing.JTextField gjz;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    /**
     * Result labels: jg1 shows the count for file 1, and jg2 and jg3 show the plain and tagged
     * counts for file 2. On a read failure, jg1 shows the I/O error message instead.
     */
    private javax.swing.JLabel jg1;
    private javax.swing.JLabel jg2;
    private javax.swing.JLabel jg3;
    private javax.swing.JComboBox<String> lb;
    // End of variables declaration                   
}
