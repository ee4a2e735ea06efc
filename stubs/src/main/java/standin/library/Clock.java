// Stand-in server (not part of the client): the Java program that it offers as a library. The
// stand-in makes its jar on request (getJavaLibrary) and the client runs it with java -jar.
package standin.library;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The control centre's clock: a window with the time, to the second.
 */
public class Clock {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JLabel label = new JLabel("", SwingConstants.CENTER);
			label.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			Timer timer = new Timer(1000, event -> label.setText(format.format(new Date())));
			timer.setInitialDelay(0);
			timer.start();
			JFrame frame = new JFrame("Control centre clock");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(label);
			frame.setSize(320, 160);
			frame.setVisible(true);
		});
	}
}
