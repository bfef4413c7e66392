package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import server.GameServer;

/** Test helper: a world on the stand-in server, the server's lines, and the emulated device. */
public final class TestWorld {

    private static ByteArrayOutputStream lines;

    /** Connects the client to a stand-in server of this world, one entry a line. */
    public static void load(String... world) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String line : world) {
            text.append(line).append('\n');
        }
        Actor.actors.removeAllElements();
        GameData.message = null;
        Client.connect(new GameServer(new StringReader(text.toString())));
        lines = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lines, true, "UTF-8"));
    }

    /** What the server was asked since the world was loaded, a line each. */
    public static String requests() throws UnsupportedEncodingException {
        return lines.toString("UTF-8");
    }

    /** Sets up the emulated device once, so that images, fonts and canvases work. */
    public static synchronized void device() throws java.io.IOException {
        if (DeviceFactory.getDevice() != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            final DisplayComponent display = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, TestWorld.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
    }

    /** The colour of a pixel of an image. */
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
