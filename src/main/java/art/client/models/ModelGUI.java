/*
 * Holds shared constants for the client GUI: table row heights, fixed English labels, millisecond
 * time spans, relative paths to icon folders by pixel size, and a sound folder. The nested Icons
 * class combines those paths with file names into String constants, and also holds four ImageIcon
 * arrays that its static initializer builds once, when the JVM first initialises Icons. Three of
 * those arrays take their size and colours from DeviceGraphics.COLOR_STATUS. Each is tinted over
 * one base image through FlatGUI.getImage22url. The two getters at the end index into the plain
 * status array and the alarm array, and return null for an index that is out of range.
 */
package art.client.models;

import art.library.gui.FlatGUI;
import art.library.model.devices.DeviceGraphics;
import art.library.utils.resources.Resources;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Has only static members and nested static classes, so callers use it by qualified name, such as
 * ModelGUI.Icons.SAVE_24x24, and never through an instance.
 */
public class ModelGUI {
    //General parameters


    public static final int TABLE_FIELD_HEIGTH = 24;
    /**
     * Paired with TABLE_FIELD_HEIGTH just above: 26 against 24, so a title row is two units taller
     * than a field row. Both are plain ints, and nothing here enforces units or the order between
     * them.
     */
    public static final int TABLE_TITLE_HEIGTH = 26;
    //Wordings...

    public static final String S_UNKNOWN = "Unknown";
    /**
     * These labels are compile-time String constants, so the compiler inlines them into every
     * class that reads them; after changing one, those classes must be recompiled too, or they
     * keep the old text.
     */
    public static final String S_ACTIVE = "Active";
    public static final String S_INACTIVE = "Inactive";
    public static final String S_ON = "On";
    public static final String S_OFF = "Off";
    /**
     * A single space character, not an empty string, so appending it always adds exactly one
     * character.
     */
    public static final String BLANK_BAR_SPACE = " ";
    /**
     * Only the newline character, not System.lineSeparator(), so text built with it uses "\n" on
     * every platform, Windows included.
     */
    public static final String LINE_BREAK = "\n";
    //Time conversions
    public static final long MINUTE_MILIS = 60000;
    /**
     * Each span is built from the one above it and is computed in long arithmetic: 60000 × 60 =
     * 3,600,000 ms per hour.
     */
    public static final long HOUR_MILIS = MINUTE_MILIS * 60;
    /**
     * 3,600,000 × 24 = 86,400,000 ms per day.
     */
    public static final long DAY_MILIS = HOUR_MILIS * 24;
    /**
     * A fixed 30-day month: 86,400,000 × 30 = 2,592,000,000 ms. That is past Integer.MAX_VALUE
     * (2,147,483,647), so the type must stay long, and casting it to int would wrap. It does not
     * follow calendar months of 28, 29 or 31 days.
     */
    public static final long MONTH_MILIS = DAY_MILIS * 30;

    //Icons
    public static final String BASE_PATH_8x8 = "data/art.client/icons/8x8/";
    /**
     * Every icon base path is relative and ends in "/", so each file constant below is a plain
     * concatenation with no separator added. In this class, only Resources.getResourceURL in the
     * Icons static block turns these strings into resources.
     */
    public static final String BASE_PATH_16x16 = "data/art.client/icons/16x16/";
    public static final String BASE_PATH_24x24 = "data/art.client/icons/24x24/";
    /**
     * The constant name uses a capital X while the folder string uses a lowercase x. The constants
     * built on it mix both spellings (HOME_PAGE_32X32, LEFT_ARROW_32x32), so search for both forms
     * when renaming.
     */
    public static final String BASE_PATH_32X32 = "data/art.client/icons/32x32/";
    public static final String BASE_PATH_48x48 = "data/art.client/icons/48x48/";
    public static final String BASE_PATH_64x64 = "data/art.client/icons/64x64/";
    public static final String BASE_PATH_120x120 = "data/art.client/icons/120x120/";
    public static final String BASE_PATH_128x128 = "data/art.client/icons/128x128/";
    /**
     * The sound folder sits beside the icon tree, not inside it; Sounds.ALARM_NOTIFICATION joins
     * this prefix with a .wav file name.
     */
    public static final String BASE_PATH_SOUNDS = "data/art.client/sounds/";

    //8x8
    public static class Icons {
        /**
         * Sized from DeviceGraphics.COLOR_STATUS when Icons is initialised. The static block fills
         * each index i by tinting the plug image with COLOR_STATUS[i], so icon i matches status
         * colour i. If COLOR_STATUS were empty, this array would have length 0 and
         * getIconDeviceStatus would always return null.
         */
        public static ImageIcon[] ICONS_DEVICE_STATUS = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
        /**
         * Indexed the same way as ICONS_DEVICE_STATUS but drawn over the cloud image. This class
         * has no getter for it, so callers read the array directly.
         */
        public static ImageIcon[] ICONS_DEVICE_STATUS_SERVER = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
        /**
         * Fixed at six entries, unlike the status arrays. Index 0 is the bell tinted with
         * COLOR_ALARM[0], and indexes 1 to 5 are alarm_1.png to alarm_5.png, loaded untinted.
         * getIconDeviceAlarms returns null for any other index.
         */
        public static ImageIcon[] ICONS_DEVICE_ALARMS = new ImageIcon[6];
        /**
         * Square variant of the status icons, sized and indexed by COLOR_STATUS. All four arrays
         * are public and not final, so other code can replace an element, and later getter calls
         * return the replacement.
         */
        public static ImageIcon[] ICONS_DEVICE_STATUS_SQUARE = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];

        /**
         * The plain square is the only 8x8 image the static block reads, and it becomes the base
         * of ICONS_DEVICE_STATUS_SQUARE. The coloured square files below it are ready-made images
         * that the block does not touch.
         */
        public static final String SQUARE_8x8 = BASE_PATH_8x8 + "square.png";
        public static final String SQUARE_BLUE_8x8 = BASE_PATH_8x8 + "square-blue.png";
        public static final String SQUARE_BROWN_8x8 = BASE_PATH_8x8 + "square-brown.png";
        public static final String SQUARE_GREEN_8x8 = BASE_PATH_8x8 + "square-green.png";
        public static final String SQUARE_GRAY_8x8 = BASE_PATH_8x8 + "square-gray.png";
        public static final String SQUARE_MAGENTA_8x8 = BASE_PATH_8x8 + "square-magenta.png";
        public static final String SQUARE_ORANGE_8x8 = BASE_PATH_8x8 + "square-orange.png";
        public static final String SQUARE_RED_8x8 = BASE_PATH_8x8 + "square-red.png";
        //16x16
        public static final String ALARM_ACTIVE_16x16 = BASE_PATH_16x16 + "alarm-active.png";
        public static final String ALARM_DISABLED_16x16 = BASE_PATH_16x16 + "alarm-disabled.png";
        public static final String ALARM_INACTIVE_16x16 = BASE_PATH_16x16 + "alarm-inactive.png";
        /**
         * File names such as rightarrow54.png keep their own numbering. Callers use the constant
         * name, so an image can be swapped by editing only the string, as long as the file exists
         * under the same folder.
         */
        public static final String ARROW_RIGHT_16x16 = BASE_PATH_16x16 + "rightarrow54.png";
        public static final String ARROW_DOWN_16x16 = BASE_PATH_16x16 + "downarrow54.png";
        public static final String ARROW_DOWN_2_16x16 = BASE_PATH_16x16 + "arrow_down_1.png";
        public static final String ARROW_UP_1_16x16 = BASE_PATH_16x16 + "arrow_up_1.png";
        public static final String ARROW_RIGHT_ANGLE_16x16 = BASE_PATH_16x16 + "right-arrow-angle.png";
        public static final String ARROW_LEFT_ANGLE_16x16 = BASE_PATH_16x16 + "left-arrow-angle.png";
        /**
         * BELL_16x16 is the base image that the static block tints into ICONS_DEVICE_ALARMS[0];
         * replacing this file changes that alarm icon.
         */
        public static final String BELL_16x16 = BASE_PATH_16x16 + "bell70.png";
        public static final String CROSS_16x16 = BASE_PATH_16x16 + "forbidden-mark.png";
        public static final String CLEAR_16x16 = BASE_PATH_16x16 + "paperbin6.png";
        /**
         * CLOUD_16x16 is the base of every ICONS_DEVICE_STATUS_SERVER entry.
         */
        public static final String CLOUD_16x16 = BASE_PATH_16x16 + "cloud179.png";
        public static final String DISABLE_RED_16x16 = BASE_PATH_16x16 + "turn-notifications-off-button.png";
        public static final String DELETE_16x16 = BASE_PATH_16x16 + "delete96.png";
        /**
         * Same file name as ERROR_TRIANGLE_24x24 but in the 16x16 folder, so each size needs its
         * own copy of warning-exclamation-sign.png.
         */
        public static final String ERROR_TRIANGLE_16x16 = BASE_PATH_16x16 + "warning-exclamation-sign.png";
        public static final String FOLDER_CLOSE_16x16 = BASE_PATH_16x16 + "folder_close.png";
        public static final String FOLDERS_CLOSE_16x16 = BASE_PATH_16x16 + "folders_close.png";
        public static final String FOLDER_OPEN_16x16 = BASE_PATH_16x16 + "folder_open.png";
        public static final String FOLDERS_OPEN_16x16 = BASE_PATH_16x16 + "folders_open.png";
        public static final String GROUP_16x16 = BASE_PATH_16x16 + "group2.png";
        /**
         * PLUG_16x16 is the base of every ICONS_DEVICE_STATUS entry; each status colour is applied
         * over this one image.
         */
        public static final String PLUG_16x16 = BASE_PATH_16x16 + "plug36.png";
        public static final String NOTIFICATION_DISABLED_16x16 = BASE_PATH_16x16 + "notification-disabled.png";
        public static final String NOTIFICATION_TRIGGERED_16x16 = BASE_PATH_16x16 + "notification-triggered.png";
        public static final String NOTIFICATION_COUNTDOWN_16x16 = BASE_PATH_16x16 + "notification-countdown.png";
        public static final String NOTIFICATION_BLACK_16x16 = BASE_PATH_16x16 + "notification-black.png";
        public static final String RUNNING_16x16 = BASE_PATH_16x16 + "running.png";
        public static final String SCHEDULE_16x16 = BASE_PATH_16x16 + "schedule2.png";
        /**
         * right-arrow.png is also the file name of SEND3_24x24 and RIGHT_ARROW_32x32, each in its
         * own size folder.
         */
        public static final String SEND_16x16 = BASE_PATH_16x16 + "right-arrow.png";
        public static final String SPEAKER_RED_16x16 = BASE_PATH_16x16 + "volume-down-indicator.png";
        public static final String SPEAKER_DISABLED_16x16 = BASE_PATH_16x16 + "volume-down-indicator-disabled.png";
        public static final String STAND_BY_16x16 = BASE_PATH_16x16 + "stand-by.png";
        public static final String STARTING_16x16 = BASE_PATH_16x16 + "starting.png";
        public static final String STOP_16x16 = BASE_PATH_16x16 + "stop4.png";
        public static final String STOPPED_16x16 = BASE_PATH_16x16 + "stopped.png";
        public static final String SYNCHRO_16x16 = BASE_PATH_16x16 + "round1.png";
        public static final String UNKNOWN_16x16 = BASE_PATH_16x16 + "unknown.png";
        public static final String WAITING_16x16 = BASE_PATH_16x16 + "hourglass.png";




        //24x24
        public static final String ACCEPTED_24x24 = BASE_PATH_24x24 + "up-hand.png";
        /**
         * In the 24x24 block, several constants point at one file: ARROWS, ARROWS_FOUR and RELOAD
         * use arrows.png; ACCEPTED and HAND_UP use up-hand.png; CANCEL and HAND_DOWN use
         * down-hand.png. Replacing such a file changes every constant that names it.
         */
        public static final String ADD_24x24 = BASE_PATH_24x24 + "add199.png";
        public static final String ADD_CAR_CRASH_24x24 = BASE_PATH_24x24 + "add_car_crash.png";
        public static final String ADD_CUSTOMER_24x24 = BASE_PATH_24x24 + "add_customer.png";
        public static final String ADD_ETD_24x24 = BASE_PATH_24x24 + "add_etd.png";
        /**
         * ADD_MULTILINE_24x24 and REMOVE_MULTILINE_24x24 use the numbered files 002-music.png and
         * 003-music.png. The prefix is part of the file name and must match the file on disk.
         */
        public static final String ADD_MULTILINE_24x24 = BASE_PATH_24x24 + "002-music.png";
        public static final String ADD_RATE_24x24 = BASE_PATH_24x24 + "add_rate.png";
        public static final String ADD_ROAD_24x24 = BASE_PATH_24x24 + "add_road.png";
        public static final String ADD_SOURCE_24x24 = BASE_PATH_24x24 + "plug-silhouette.png";
        public static final String ADD_TASK_24x24 = BASE_PATH_24x24 + "add-task.png";
        /**
         * add-web-page.png is also the file of WEB_PAGE_ADD_24x24.
         */
        public static final String ADD_WINDOW_24x24 = BASE_PATH_24x24 + "add-web-page.png";
        public static final String ADD_JUNCTION_24x24 = BASE_PATH_24x24 + "add_junction.png";
        public static final String ADD_AREA_24x24 = BASE_PATH_24x24 + "add_area.png";
        public static final String ADD_SYNC_24x24 = BASE_PATH_24x24 + "add_sync.png";
        public static final String ADD_TROLLEY_24x24 = BASE_PATH_24x24 + "add_trolley.png";
        public static final String ROUTE_SEMAPHORE_24x24 = BASE_PATH_24x24 + "route_semaphore.png";
        public static final String ADD_REPORT_24x24 = BASE_PATH_24x24 + "add_report.png";
        public static final String ADD_ROUTE_24x24 = BASE_PATH_24x24 + "add_route.png";
        public static final String ADJUST_PAGE_24x24 = BASE_PATH_24x24 + "adjust-page.png";
        public static final String AID_24x24 = BASE_PATH_24x24 + "aid.png";
        /**
         * ALARM_ACTIVE_24x24 (alarm.png) and ALARM_24x24 (alarm52.png) are different files despite
         * their similar names.
         */
        public static final String ALARM_ACTIVE_24x24 = BASE_PATH_24x24 + "alarm.png";
        public static final String ALARM_DISABLE_24x24 = BASE_PATH_24x24 + "alarm_disable.png";
        public static final String ALARM_DISABLE_TEMPORARY_24x24 = BASE_PATH_24x24 + "alarm_disable_temporary.png";
        public static final String ALARM_MENU_24x24 = BASE_PATH_24x24 + "alarm_menu.png";
        public static final String ALARM_24x24 = BASE_PATH_24x24 + "alarm52.png";
        public static final String ARROWS_24x24 = BASE_PATH_24x24 + "arrows.png";
        /**
         * Same file as ARROWS_24x24 and RELOAD_24x24.
         */
        public static final String ARROWS_FOUR_24x24 = BASE_PATH_24x24 + "arrows.png";

        public static final String ARROW_DOWN_1_24x24 = BASE_PATH_24x24 + "arrow_down_1.png";
        public static final String ARROW_LINE_24x24 = BASE_PATH_24x24 + "arrow-line.png";
        public static final String ARROW_LEFT_24x24 = BASE_PATH_24x24 + "angle-arrow-pointing-to-left.png";
        public static final String ARROW_RIGHT_FILLED_24x24 = BASE_PATH_24x24 + "forward-right-arrow-button.png";
        public static final String ARROW_LEFT_FILLED_24x24 = BASE_PATH_24x24 + "left-arrow.png";
        public static final String ARROW_PREVIOUS_24x24 = BASE_PATH_24x24 + "play40.png";
        public static final String ARROW_NEXT_24x24 = BASE_PATH_24x24 + "play39.png";
        public static final String ARROW_ORDER_UP_24x24 = BASE_PATH_24x24 + "009-drop-up-arrow.png";
        public static final String ARROW_ORDER_DOWN_24x24 = BASE_PATH_24x24 + "007-arrow-point-to-down.png";
        public static final String ARROW_RIGHT_24x24 = BASE_PATH_24x24 + "angle-arrow-pointing-to-right.png";
        public static final String ARROW_UP_24x24 = BASE_PATH_24x24 + "arrow-up.png";
        public static final String ARROW_UP2_24x24 = BASE_PATH_24x24 + "arrow-up-2.png";
        /**
         * The constant ends in _3 but the file is arrow_up_1.png; the number in the name and the
         * number in the file do not match.
         */
        public static final String ARROW_UP_3_24x24 = BASE_PATH_24x24 + "arrow_up_1.png";
        public static final String ARROW_UP_DOWN_24x24 = BASE_PATH_24x24 + "arrow-up-down.png";
        public static final String ASF_24x24 = BASE_PATH_24x24 + "asf.png";
        public static final String ATTACH_24x24 = BASE_PATH_24x24 + "002-paper-clip.png";
        public static final String AUTO_DOWNLOAD_24x24 = BASE_PATH_24x24 + "auto-download.png";
        public static final String AVATAR_24x24 = BASE_PATH_24x24 + "avatar.png";
        public static final String BACKWARD_END_24x24 = BASE_PATH_24x24 + "fast-backward-arrows.png";
        public static final String BARRIER_24x24 = BASE_PATH_24x24 + "barrier.png";
        public static final String BOLLARD_24x24 = BASE_PATH_24x24 + "bollard.png";
        public static final String BELL_24x24 = BASE_PATH_24x24 + "ring6.png";
        public static final String BUTTON_MINUS_24x24 = BASE_PATH_24x24 + "minus-button.png";
        public static final String BUTTON_PLUS_24x24 = BASE_PATH_24x24 + "plus-button.png";
        public static final String CAMERA_SECURITY_24x24 = BASE_PATH_24x24 + "security-camera.png";
        /**
         * down-hand.png is shared with HAND_DOWN_24x24, and ACCEPTED_24x24 uses up-hand.png, so
         * cancel and accept are the down-hand and up-hand images.
         */
        public static final String CANCEL_24x24 = BASE_PATH_24x24 + "down-hand.png";
        public static final String CALENDAR_24x24 = BASE_PATH_24x24 + "fecha.png";
        public static final String CALL_ACCEPT_24x24 = BASE_PATH_24x24 + "call-accept.png";
        /**
         * The call start, stop and pause files have 48x48 twins with the same file names
         * (CALL_START_48x48 and so on); only the base folder differs.
         */
        public static final String CALL_START_24x24 = BASE_PATH_24x24 + "startCall.png";
        public static final String CALL_STOP_24x24 = BASE_PATH_24x24 + "stopCall.png";
        public static final String CALL_PAUSE_24x24 = BASE_PATH_24x24 + "pauseCall.png";
        public static final String CAR_24x24 = BASE_PATH_24x24 + "car189.png";
        public static final String CAR_CAMERA_CONTROL_24x24 = BASE_PATH_24x24 + "car_camera_control.png";
        public static final String CITILUX_24x24 = BASE_PATH_24x24 + "citilux.png";
        public static final String CHECK_24x24 = BASE_PATH_24x24 + "check19.png";
        public static final String CIRCLE_24x24 = BASE_PATH_24x24 + "circle.png";
        public static final String CLIPBOARD_24x24 = BASE_PATH_24x24 + "clipboard99.png";
        public static final String COMMANDS_24x24 = BASE_PATH_24x24 + "commands.png";
        public static final String COGWHEEL_24x24 = BASE_PATH_24x24 + "cogwheel55.png";
        public static final String COPY_24x24 = BASE_PATH_24x24 + "copy31.png";
        public static final String CUSTOMS_24x24 = BASE_PATH_24x24 + "customs.png";
        public static final String DEFAULT_LOCATION_24x24 = BASE_PATH_24x24 + "house170.png";

        public static final String DAY_24x24 = BASE_PATH_24x24 + "day.png";
        public static final String DAY_SAVE_24x24 = BASE_PATH_24x24 + "day-save.png";
        public static final String DEBUG_24x24 = BASE_PATH_24x24 + "cucaracha.png";
        /**
         * DELETE_24x24 and DELETE2_24x24 are different images. delete96.png is also the file name
         * of DELETE_16x16 in the 16x16 folder.
         */
        public static final String DELETE_24x24 = BASE_PATH_24x24 + "001-garbage-bin.png";
        public static final String DELETE2_24x24 = BASE_PATH_24x24 + "delete96.png";
        public static final String DELETE_AVATAR_24x24 = BASE_PATH_24x24 + "delete25.png";
        public static final String DELETE_ONELAYER_24x24 = BASE_PATH_24x24 + "deleteOneLayer.png";
        public static final String DELETE_MULTILAYER_24x24 = BASE_PATH_24x24 + "deleteMultiLayers.png";
        public static final String DELETE_TABS_24x24 = BASE_PATH_24x24 + "delete-tabs.png";
        public static final String DEVICE_MANAGEMENT_24x24 = BASE_PATH_24x24 + "device_management.png";
        public static final String DIRECTION_24x24 = BASE_PATH_24x24 + "direction118.png";
        public static final String DISPLAY_24x24 = BASE_PATH_24x24 + "display.png";
        public static final String DOCUMENTS_24x24 = BASE_PATH_24x24 + "documents55.png";
        public static final String DOG_24x24 = BASE_PATH_24x24 + "dog.png";
        public static final String DOT_24x24 = BASE_PATH_24x24 + "dot.png";
        public static final String DOWNLOAD_REPORT_24x24 = BASE_PATH_24x24 + "download_report.png";
        public static final String DOWNLOAD_24x24 = BASE_PATH_24x24 + "001-arrows.png";
        public static final String DOWNLOAD2_24x24 = BASE_PATH_24x24 + "downloading.png";
        public static final String EARTH_24x24 = BASE_PATH_24x24 + "earth.png";
        public static final String EARTH2_24x24 = BASE_PATH_24x24 + "earth16.png";
        public static final String EARTH_LOCK_24x24 = BASE_PATH_24x24 + "globe.png";
        public static final String EDIT_24x24 = BASE_PATH_24x24 + "edit45.png";
        public static final String EDIT_FOLDER_24x24 = BASE_PATH_24x24 + "edit-folder.png";
        public static final String EDIT_LINE_24x24 = BASE_PATH_24x24 + "edit-line.png";
        public static final String EDIT_LOCATION_SPECIFIC_24x24 = BASE_PATH_24x24 + "edit-location-specific.png";
        public static final String EDIT_LOCATION_GLOBAL_24x24 = BASE_PATH_24x24 + "edit-location-global.png";
        public static final String EDIT_OFFSET_SPECIFIC_24x24 = BASE_PATH_24x24 + "edit-offset-specific.png";
        public static final String EDIT_OFFSET_GLOBAL_24x24 = BASE_PATH_24x24 + "edit-offset-global.png";
        public static final String EDIT_PENCIL_24x24 = BASE_PATH_24x24 + "pencil148.png";
        public static final String ENABLE_WORKING_COPIES_24x24 = BASE_PATH_24x24 + "enable-working-copies.png";
        public static final String ERASER_24x24 = BASE_PATH_24x24 + "eraser.png";
        public static final String ERASER2_24x24 = BASE_PATH_24x24 + "erase23.png";
        public static final String ERROR_TRIANGLE_24x24 = BASE_PATH_24x24 + "warning-exclamation-sign.png";
        public static final String ERU_24x24 = BASE_PATH_24x24 + "eru.png";
        public static final String ETD_24x24 = BASE_PATH_24x24 + "etd.png";
        public static final String EVENT_24x24 = BASE_PATH_24x24 + "event.png";
        public static final String EVENT_LOG_24x24 = BASE_PATH_24x24 + "event-log.png";
        public static final String EXECUTE_24x24 = BASE_PATH_24x24 + "execute.png";
        public static final String EXIT_24x24 = BASE_PATH_24x24 + "exit10.png";
        public static final String EYE_24x24 = BASE_PATH_24x24 + "eyes14.png";
        public static final String EYE_WHEEL_24x24 = BASE_PATH_24x24 + "eyeswheels.png";
        public static final String FAN_24x24 = BASE_PATH_24x24 + "fan.png";
        public static final String FOLDER_24x24 = BASE_PATH_24x24 + "folder.png";
        public static final String FORBIDDEN_MARK_24x24 = BASE_PATH_24x24 + "forbidden-mark.png";
        public static final String FILE_24x24 = BASE_PATH_24x24 + "file17.png";
        public static final String FILL_24x24 = BASE_PATH_24x24 + "fill.png";
        public static final String FILTER_ADD_24x24 = BASE_PATH_24x24 + "filter-add.png";
        public static final String FILTER_PREVIEW_24x24 = BASE_PATH_24x24 + "filter-preview.png";
        public static final String FILTER_SUBSTRACT_24x24 = BASE_PATH_24x24 + "filter-substract.png";
        public static final String FILTER_CLEAR_24x24 = BASE_PATH_24x24 + "filter-clear.png";
        public static final String FOLD_24x24 = BASE_PATH_24x24 + "tryptic-brochure.png";
        public static final String FOCUS_MORE_24x24 = BASE_PATH_24x24 + "center-focus.png";
        public static final String FOCUS_LESS_24x24 = BASE_PATH_24x24 + "focus.png";
        public static final String FONT_SIZE_24x24 = BASE_PATH_24x24 + "lettera5.png";
        public static final String FOREFINGER_24x24 = BASE_PATH_24x24 + "forefinger.png";
        /**
         * Some file names are not in English; they are used exactly as written, so renaming a file
         * means editing its string here.
         */
        public static final String FORMAT_PDF_24x24 = BASE_PATH_24x24 + "simbolo-de-formato-de-archivo-pdf.png";
        public static final String FORMAT_XLSX_24x24 = BASE_PATH_24x24 + "simbolo-de-formato-de-archivo-xlsx.png";
        public static final String FORWARD_24x24 = BASE_PATH_24x24 + "forward.png";
        public static final String FORWARD_END_24x24 = BASE_PATH_24x24 + "fast-forward-arrows.png";
        public static final String GEO_AREA_24x24 = BASE_PATH_24x24 + "geoarea.png";
        /**
         * HAND_DOWN_24x24 and HAND_UP_24x24 name the same files as CANCEL_24x24 and
         * ACCEPTED_24x24.
         */
        public static final String HAND_DOWN_24x24 = BASE_PATH_24x24 + "down-hand.png";
        public static final String HAND_UP_24x24 = BASE_PATH_24x24 + "up-hand.png";
        public static final String INSPECT_COMMANDS_24x24 = BASE_PATH_24x24 + "inspect-commands.png";
        public static final String ITINERARY_ADD_24x24 = BASE_PATH_24x24 + "itinerary_add.png";
        public static final String ITINERARY_REMOVE_24x24 = BASE_PATH_24x24 + "itinerary_remove.png";
        public static final String HELP_24x24 = BASE_PATH_24x24 + "help19.png";
        public static final String JAVA_24x24 = BASE_PATH_24x24 + "java.png";
        public static final String JAVA_CLASS_24x24 = BASE_PATH_24x24 + "java-class.png";
        public static final String KEY_24x24 = BASE_PATH_24x24 + "keys5.png";
        public static final String KEYBOARD_24x24 = BASE_PATH_24x24 + "keyboard.png";
        public static final String HIERARCHICAL_24x24 = BASE_PATH_24x24 + "hierarchical9.png";
        public static final String IMPORT_24x24 = BASE_PATH_24x24 + "import.png";
        public static final String LAYERS_24x24 = BASE_PATH_24x24 + "layers.png";
        public static final String LIGHTSTUDS_24x24 = BASE_PATH_24x24 + "light-studs.png";
        public static final String LINE_24x24 = BASE_PATH_24x24 + "horizontal39.png";
        public static final String LINE_WIDTH_24x24 = BASE_PATH_24x24 + "lines.png";
        public static final String LINK_24x24 = BASE_PATH_24x24 + "crossed-arrows.png";
        public static final String LIST_24x24 = BASE_PATH_24x24 + "line20.png";
        public static final String LIST_DOCUMENTS_24x24 = BASE_PATH_24x24 + "text-documents.png";
        public static final String LIVE_VIDEOS_24x24 = BASE_PATH_24x24 + "art.png";
        public static final String LOCK_ACTIVE_24x24 = BASE_PATH_24x24 + "lock-active.png";
        public static final String LPR_24x24 = BASE_PATH_24x24 + "lprserver.png";
        public static final String MACRO_24x24 = BASE_PATH_24x24 + "001-scheme.png";
        public static final String MACRO_COMMANDS_24x24 = BASE_PATH_24x24 + "macro.png";
        public static final String MANAGEMENT_24x24 = BASE_PATH_24x24 + "management-server.png";
        public static final String MAP30_24x24 = BASE_PATH_24x24 + "map30.png";
        public static final String MAP49_24x24 = BASE_PATH_24x24 + "map49.png";
        public static final String MAP_24x24 = BASE_PATH_24x24 + "map.png";
        public static final String MAP_EDIT_24x24 = BASE_PATH_24x24 + "map-edit.png";
        public static final String MAP_EDITION_24x24 = BASE_PATH_24x24 + "mapedition.png";
        public static final String MAP_CLOCK_24x24 = BASE_PATH_24x24 + "map-clock.png";
        public static final String MAP_HOURGLASS_24x24 = BASE_PATH_24x24 + "map-hourglass.png";
        public static final String MAP_POINT_24x24 = BASE_PATH_24x24 + "mappoint.png";
        public static final String MAP_POINTER_24x24 = BASE_PATH_24x24 + "map-pointer.png";
        public static final String MAP_SCHEMA_24x24 = BASE_PATH_24x24 + "map-schema.png";
        public static final String MAP_SCHEMA_ADD_24x24 = BASE_PATH_24x24 + "map-schema-add.png";
        public static final String MAP_SCHEMA_MULTI_24x24 = BASE_PATH_24x24 + "map-schema-multi.png";
        public static final String MAPS_AND_FLAGS_24x24 = BASE_PATH_24x24 + "maps-and-flags.png";
        public static final String MENU_24x24 = BASE_PATH_24x24 + "menu.png";
        public static final String METEO_24x24 = BASE_PATH_24x24 + "meteo.png";
        public static final String MICROPHONE_24x24 = BASE_PATH_24x24 + "microphone.png";
        public static final String MONITOR63_24x24 = BASE_PATH_24x24 + "monitor63.png";
        public static final String MONITOR64_24x24 = BASE_PATH_24x24 + "monitor64.png";
        public static final String MONITOR65_24x24 = BASE_PATH_24x24 + "monitor65.png";
        public static final String MOUSE_24x24 = BASE_PATH_24x24 + "mouse.png";
        public static final String MOVE_UP_24x24 = BASE_PATH_24x24 + "move-top.png";
        public static final String MOVE_LEFT_24x24 = BASE_PATH_24x24 + "move-left.png";
        public static final String MOVE_DOWN_24x24 = BASE_PATH_24x24 + "move-bottom.png";
        public static final String MOVE_RIGHT_24x24 = BASE_PATH_24x24 + "move-right.png";
        public static final String MOVE_CENTER_24x24 = BASE_PATH_24x24 + "move-center.png";
        public static final String MOZILLA_24x24 = BASE_PATH_24x24 + "002-mozilla.png";
        public static final String NETWORK_24x24 = BASE_PATH_24x24 + "network.png";
        public static final String NEW_24x24 = BASE_PATH_24x24 + "add-alt-24.png";
        public static final String NEW_USER_24x24 = BASE_PATH_24x24 + "new-user.png";
        public static final String NEW_USER_GROUP_24x24 = BASE_PATH_24x24 + "new-user-group.png";
        public static final String NEW_MAP_24x24 = BASE_PATH_24x24 + "newmap.png";
        public static final String NOTIFICATION_RED_24x24 = BASE_PATH_24x24 + "notification.png";
        public static final String OFFSET_EDITION_24x24 = BASE_PATH_24x24 + "move-offset.png";
        public static final String OPTIONS_24x24 = BASE_PATH_24x24 + "sort44.png";
        public static final String TOOL_24x24 = BASE_PATH_24x24 + "black-wrench.png";
        public static final String PA_24x24 = BASE_PATH_24x24 + "megaphone.png";
        public static final String PADLOCK_24x24 = BASE_PATH_24x24 + "padlock23.png";
        public static final String PAINT_24x24 = BASE_PATH_24x24 + "paint3.png";
        public static final String PALM_OF_HAND_24x24 = BASE_PATH_24x24 + "palm-of-hand.png";
        public static final String PARKING_24x24 = BASE_PATH_24x24 + "parking-square-sign.png";
        public static final String PARKING_SIGN_24x24 = BASE_PATH_24x24 + "parking.png";
        public static final String PARKING_ADD_24x24 = BASE_PATH_24x24 + "parking_add.png";
        public static final String PARKING_REMOVE_24x24 = BASE_PATH_24x24 + "parking_remove.png";
        public static final String PAUSE_24x24 = BASE_PATH_24x24 + "pause-bars.png";
        public static final String PAW_24x24 = BASE_PATH_24x24 + "paw.png";
        public static final String PLAY_BACK_24x24 = BASE_PATH_24x24 + "002-play-back-button-sing.png";
        public static final String PLAY_FORWARD_24x24 = BASE_PATH_24x24 + "002-play-forward-button-sing.png";
        public static final String PHOTO_24x24 = BASE_PATH_24x24 + "photo.png";
        public static final String PHOTO2_24x24 = BASE_PATH_24x24 + "photo134.png";
        public static final String PHOTO_CAMERA_24x24 = BASE_PATH_24x24 + "002-photo-camera.png";
        public static final String POWER_24x24 = BASE_PATH_24x24 + "power.png";
        public static final String PICTURE_24x24 = BASE_PATH_24x24 + "001-picture.png";

        public static final String POLICE_24x24 = BASE_PATH_24x24 + "police.png";
        public static final String POLICE_FILE_24x24 = BASE_PATH_24x24 + "police_file.png";
        public static final String PREVIEW_SEND_24x24 = BASE_PATH_24x24 + "preview-send.png";
        public static final String PRINT_24x24 = BASE_PATH_24x24 + "print49.png";
        public static final String PRINTING_24x24 = BASE_PATH_24x24 + "printing.png";
        public static final String PROCEDURE_24x24 = BASE_PATH_24x24 + "procedure.png";
        public static final String PROJECTOR_24x24 = BASE_PATH_24x24 + "001-projector.png";
        public static final String PVV_24x24 = BASE_PATH_24x24 + "pvv.png";
        public static final String RATIO_24x24 = BASE_PATH_24x24 + "ratio.png";
        public static final String RECORDING_ENABLED_24x24 = BASE_PATH_24x24 + "record_enabled.png";
        public static final String RECORDING_DISABLED_24x24 = BASE_PATH_24x24 + "record_disabled.png";
        public static final String RECTANGLE_24x24 = BASE_PATH_24x24 + "multimediaoption182.png";
        /**
         * Shares arrows.png with ARROWS_24x24 and ARROWS_FOUR_24x24.
         */
        public static final String RELOAD_24x24 = BASE_PATH_24x24 + "arrows.png";
        public static final String REMOVE_AREA_24x24 = BASE_PATH_24x24 + "remove_area.png";
        public static final String REMOVE_CAR_CRASH_24x24 = BASE_PATH_24x24 + "remove_car_crash.png";
        public static final String REMOVE_CUSTOMER_24x24 = BASE_PATH_24x24 + "remove_customer.png";
        public static final String REMOVE_ETD_24x24 = BASE_PATH_24x24 + "remove_etd.png";
        public static final String REMOVE_JUNCTION_24x24 = BASE_PATH_24x24 + "remove_junction.png";
        public static final String REMOVE_RATE_24x24 = BASE_PATH_24x24 + "remove_rate.png";
        public static final String REMOVE_REPORT_24x24 = BASE_PATH_24x24 + "remove_report.png";
        public static final String REMOVE_ROUTE_24x24 = BASE_PATH_24x24 + "remove_route.png";
        public static final String REMOVE_MULTILINE_24x24 = BASE_PATH_24x24 + "003-music.png";
        public static final String REMOVE_OFFSET_GLOBAL_24x24 = BASE_PATH_24x24 + "remove-offset-global.png";
        public static final String REMOVE_OFFSET_SPECIFIC_24x24 = BASE_PATH_24x24 + "remove-offset-specific.png";
        public static final String REMOVE_TASK_24x24 = BASE_PATH_24x24 + "remove-task.png";
        public static final String REMOVE_TROLLEY_24x24 = BASE_PATH_24x24 + "remove_trolley.png";
        public static final String REPORT_24x24 = BASE_PATH_24x24 + "report.png";
        public static final String RESEND_FAILED_ACTIONS_24x24 = BASE_PATH_24x24 + "resend-failed-actions.png";
        public static final String REWIND_24x24 = BASE_PATH_24x24 + "rewind.png";
        public static final String ROAD_24x24 = BASE_PATH_24x24 + "road25.png";
        public static final String ROTAPANEL_24x24 = BASE_PATH_24x24 + "triangular-prism-outline.png";
        public static final String ROUTE_24x24 = BASE_PATH_24x24 + "route.png";
        public static final String RTZ_32_ZONE_24x24 = BASE_PATH_24x24 + "rtz32_zone.png";
        /**
         * RUNNING_BIG_24x24 uses running.png, the same name as RUNNING_16x16 in the 16x16 folder.
         * RUNNING_24x24 points at a different image.
         */
        public static final String RUNNING_BIG_24x24 = BASE_PATH_24x24 + "running.png";
        public static final String RUNNING_24x24 = BASE_PATH_24x24 + "runer-silhouette-running-fast.png";
        public static final String SAGRADA_FAMILIA_24x24 = BASE_PATH_24x24 + "sagrada-familia.png";
        public static final String SAVE_24x24 = BASE_PATH_24x24 + "disk3.png";
        public static final String SAVE_JUNCTION_24x24 = BASE_PATH_24x24 + "save_junction.png";
        public static final String SAVE_JUNCTION_MULTI_24x24 = BASE_PATH_24x24 + "save_junction_multi.png";
        public static final String SCALE_1TO1_24x24 = BASE_PATH_24x24 + "numbered7.png";
        public static final String SCHEDULE_CONFIG_24x24 = BASE_PATH_24x24 + "schedule.png";
        public static final String SCHEDULE_VIEW_24x24 = BASE_PATH_24x24 + "schedule_view.png";
        public static final String SECTION_24x24 = BASE_PATH_24x24 + "section.png";
        public static final String SEARCH_24x24 = BASE_PATH_24x24 + "search.png";
        public static final String SEMAPHORE_24x24 = BASE_PATH_24x24 + "semaphore.png";
        public static final String SEMAPHORE_CONFIG_24x24 = BASE_PATH_24x24 + "semaphore_config.png";
        /**
         * Three different send images at 24x24. SEND3_24x24 reuses the right-arrow.png name also
         * used by SEND_16x16 and RIGHT_ARROW_32x32.
         */
        public static final String SEND_24x24 = BASE_PATH_24x24 + "turn3.png";
        public static final String SEND2_24x24 = BASE_PATH_24x24 + "sending-from-the-inbox.png";
        public static final String SEND3_24x24 = BASE_PATH_24x24 + "right-arrow.png";
        public static final String SEND_WORKING_24x24 = BASE_PATH_24x24 + "send-working.png";
        public static final String SEND_JUNCTION_24x24 = BASE_PATH_24x24 + "send-junction.png";
        public static final String SENSOR_OP_24x24 = BASE_PATH_24x24 + "sensor_op.png";
        public static final String SENSOR_AN_24x24 = BASE_PATH_24x24 + "sensor_an.png";
        public static final String SENSOR_CO_24x24 = BASE_PATH_24x24 + "sensor_co.png";
        public static final String SENSOR_NO_24x24 = BASE_PATH_24x24 + "sensor_no.png";
        public static final String SERVER_24x24 = BASE_PATH_24x24 + "server.png";
        public static final String SETTINGS_24x24 = BASE_PATH_24x24 + "settings.png";
        public static final String SHAPES_GEOMETRICAL_24x24 = BASE_PATH_24x24 + "geometrical-shapes-group.png";
        public static final String SHARE_24x24 = BASE_PATH_24x24 + "share.png";
        /**
         * These two file names contain a space; the space is part of the resource path as written.
         */
        public static final String SHARE_CAMERA_24x24 = BASE_PATH_24x24 + "share camera.png";
        public static final String SHARE_CAMERA_DISABLED_24x24 = BASE_PATH_24x24 + "share camera disabled.png";
        public static final String SIGNALS_BOARD_24x24 = BASE_PATH_24x24 + "signalsboard.png";
        public static final String SMART_24x24 = BASE_PATH_24x24 + "002-intelligence.png";
        public static final String SOS_24x24 = BASE_PATH_24x24 + "sos.png";
        public static final String SPEAKER_2_24x24 = BASE_PATH_24x24 + "speaker2.png";
        public static final String SPEAKER_ACTIVE_24x24 = BASE_PATH_24x24 + "speaker.png";
        public static final String SPEAKER_MENU_24x24 = BASE_PATH_24x24 + "speaker_menu.png";
        public static final String SPEAKER_MUTE_24x24 = BASE_PATH_24x24 + "mute.png";
        public static final String SPEAKER_MUTE_SESSION_24x24 = BASE_PATH_24x24 + "mute_session.png";
        public static final String SPEED_CAMERA_24x24 = BASE_PATH_24x24 + "speed-camera.png";
        public static final String SPI_24x24 = BASE_PATH_24x24 + "spi.png";
        public static final String SQUARE_SELECT_24x24 = BASE_PATH_24x24 + "square2.png";
        public static final String STARTUP_24x24 = BASE_PATH_24x24 + "startup.png";
        public static final String STOP_24x24 = BASE_PATH_24x24 + "stop.png";
        public static final String SUBCONTROLLER_CONFIG_24x24 = BASE_PATH_24x24 + "subcontroller_config.png";
        public static final String SWEEP_ARROWS_24x24 = BASE_PATH_24x24 + "sweep-arrows.png";
        public static final String SYNC_24x24 = BASE_PATH_24x24 + "sync.png";
        public static final String TEXT_ALIGNMENT_CENTER_24x24 = BASE_PATH_24x24 + "text-alignment.png";
        public static final String TEXT_ALIGNMENT_DOWN_24x24 = BASE_PATH_24x24 + "text-alignment4.png";
        public static final String TEXT_ALIGNMENT_LEFT_24x24 = BASE_PATH_24x24 + "text-alignment2.png";
        public static final String TEXT_ALIGNMENT_MIDDLE_24x24 = BASE_PATH_24x24 + "text-alignment6.png";
        public static final String TEXT_ALIGNMENT_RIGHT_24x24 = BASE_PATH_24x24 + "text-alignment3.png";
        public static final String TEXT_ALIGNMENT_UP_24x24 = BASE_PATH_24x24 + "text-alignment5.png";
        public static final String TEXT_CENTER_24x24 = BASE_PATH_24x24 + "text-center.png";
        public static final String TEXT_DOWN_24x24 = BASE_PATH_24x24 + "text-down.png";
        public static final String TEXT_DECREASE_24x24 = BASE_PATH_24x24 + "text162.png";
        public static final String TEXT_INCREASE_24x24 = BASE_PATH_24x24 + "edit-text.png";
        public static final String TEXT_INSPECT_24x24 = BASE_PATH_24x24 + "inspect-text.png";
        public static final String TEXT_LEFT_24x24 = BASE_PATH_24x24 + "text-left.png";
        public static final String TEXT_RIGHT_24x24 = BASE_PATH_24x24 + "text-right.png";
        public static final String TICKET_MACHINE_24x24 = BASE_PATH_24x24 + "ticket-machine.png";
        public static final String TO_BACK_24x24 = BASE_PATH_24x24 + "to-back.png";
        public static final String TO_BACKGROUND_24x24 = BASE_PATH_24x24 + "rear.png";
        public static final String TO_FOREGROUND_24x24 = BASE_PATH_24x24 + "front.png";
        public static final String TO_FRONT_24x24 = BASE_PATH_24x24 + "to-front.png";
        public static final String TRANSLATE_24x24 = BASE_PATH_24x24 + "translate.png";
        public static final String TUTOR_EDIT_24x24 = BASE_PATH_24x24 + "tutor-edit.png";
        public static final String TUTOR_MANUAL_24x24 = BASE_PATH_24x24 + "tutor-manual.png";
        public static final String UPC_24x24 = BASE_PATH_24x24 + "upc.png";
        public static final String USER_24x24 = BASE_PATH_24x24 + "users33.png";
        public static final String USER_DEFAULT_WORKSPACE_24x24 = BASE_PATH_24x24 + "user-default-workspace.png";
        public static final String UPS_24x24 = BASE_PATH_24x24 + "merawex.png";
        public static final String VERIFICATION_24x24 = BASE_PATH_24x24 + "verification5.png";
        public static final String VIDEOWALL_24x24 = BASE_PATH_24x24 + "videowall.png";
        public static final String VLC_24x24 = BASE_PATH_24x24 + "003-vlc.png";
        /**
         * Same file as ADD_WINDOW_24x24.
         */
        public static final String WEB_PAGE_ADD_24x24 = BASE_PATH_24x24 + "add-web-page.png";
        public static final String WEB_PAGE_DELETE_24x24 = BASE_PATH_24x24 + "delete-web-page.png";
        public static final String WEB_PAGE_LOAD_24x24 = BASE_PATH_24x24 + "load-web-page.png";
        public static final String WEB_PAGE_SAVE_24x24 = BASE_PATH_24x24 + "save-web-page.png";
        public static final String WEB_PAGE_UPDATE_24x24 = BASE_PATH_24x24 + "updatepage.png";
        public static final String WINDOW30_24x24 = BASE_PATH_24x24 + "window30.png";
        public static final String WINDOW32_24x24 = BASE_PATH_24x24 + "window32.png";
        /**
         * wrench87.png also backs WRENCH_24x24.
         */
        public static final String WINDOW_SETTINGS_24x24 = BASE_PATH_24x24 + "wrench87.png";
        public static final String WINDOWS_24x24 = BASE_PATH_24x24 + "windows.png";
        public static final String WORKSPACE_24x24 = BASE_PATH_24x24 + "workspace.png";
        /**
         * Same file as WINDOW_SETTINGS_24x24.
         */
        public static final String WRENCH_24x24 = BASE_PATH_24x24 + "wrench87.png";
        public static final String ZOOM_24x24 = BASE_PATH_24x24 + "zoom6.png";
        public static final String ZOOM_IN_24x24 = BASE_PATH_24x24 + "zoom-in.png";
        public static final String ZOOM_OUT_24x24 = BASE_PATH_24x24 + "zoom-out.png";
        //32X32
        public static final String HOME_PAGE_32X32 = BASE_PATH_32X32 + "001-homepage.png";
        public static final String REFRESH_32X32 = BASE_PATH_32X32 + "002-refresh.png";
        /**
         * The 32x32 zoom constants use plus.png and minus.png, not the zoom-in and zoom-out files
         * of the 24x24 set.
         */
        public static final String ZOOM_IN_32X32 = BASE_PATH_32X32 + "plus.png";
        public static final String ZOOM_OUT_32X32 = BASE_PATH_32X32 + "minus.png";
        public static final String LEFT_ARROW_32x32 = BASE_PATH_32X32 + "left-arrow.png";
        public static final String RIGHT_ARROW_32x32 = BASE_PATH_32X32 + "right-arrow.png";

        //48x48
        public static final String CALL_START_48x48 = BASE_PATH_48x48 + "startCall.png";
        public static final String CALL_STOP_48x48 = BASE_PATH_48x48 + "stopCall.png";
        public static final String CALL_PAUSE_48x48 = BASE_PATH_48x48 + "pauseCall.png";
        public static final String MAP_POINTER_48x48 = BASE_PATH_48x48 + "map-pointer.png";
        /**
         * The 48x48 move constants load camera-up/left/down/right files, while the 24x24 MOVE_
         * constants load move-top/left/bottom/right. The names match but the images differ.
         */
        public static final String MOVE_UP_48x48 = BASE_PATH_48x48 + "camera-up.png";
        public static final String MOVE_LEFT_48x48 = BASE_PATH_48x48 + "camera-left.png";
        public static final String MOVE_DOWN_48x48 = BASE_PATH_48x48 + "camera-down.png";
        public static final String MOVE_RIGHT_48x48 = BASE_PATH_48x48 + "camera-right.png";
        /**
         * These four edit constants repeat the 24x24 file names at 48x48, so both folders need the
         * same four files.
         */
        public static final String EDIT_LOCATION_SPECIFIC_48x48 = BASE_PATH_48x48 + "edit-location-specific.png";
        public static final String EDIT_LOCATION_GLOBAL_48x48 = BASE_PATH_48x48 + "edit-location-global.png";
        public static final String EDIT_OFFSET_SPECIFIC_48x48 = BASE_PATH_48x48 + "edit-offset-specific.png";
        public static final String EDIT_OFFSET_GLOBAL_48x48 = BASE_PATH_48x48 + "edit-offset-global.png";
        /**
         * Four call states, including a resume image that the 24x24 CALL_ set does not have.
         */
        public static final String PA_CALL_START_48x48 = BASE_PATH_48x48 + "pa-call-start.png";
        public static final String PA_CALL_PAUSE_48x48 = BASE_PATH_48x48 + "pa-call-pause.png";
        public static final String PA_CALL_RESUME_48x48 = BASE_PATH_48x48 + "pa-call-resume.png";
        public static final String PA_CALL_STOP_48x48 = BASE_PATH_48x48 + "pa-call-stop.png";
        public static final String SOS_CALL_USER_48x48 = BASE_PATH_48x48 + "call-user.png";
        public static final String SOS_CALL_MANTEINANCE_48x48 = BASE_PATH_48x48 + "call-manteinance.png";

        //64x64
        public static final String PROFILE_64x64 = BASE_PATH_64x64 + "profile27.png";
        public static final String INFO_64x64 = BASE_PATH_64x64 + "info1.png";

        //120x120
        public static final String ERROR_TRIANGLE_120x120 = BASE_PATH_120x120 + "error-triangle.png";

        //128x128
        public static final String PICTURE_128x128 = BASE_PATH_128x128 + "picture.png";
        /**
         * The 120x120 and 128x128 folders each hold only a few large images, and no static block
         * code reads them.
         */
        public static final String DRAG_128x128 = BASE_PATH_128x128 + "drag.png";
        static {
            // Runs once, when the JVM initialises Icons. That happens on first access to a
            // non-constant member, such as one of the arrays (for example, through
            // getIconDeviceStatus). Reading a String constant like Icons.SQUARE_8x8 does not
            // trigger it, because compile-time constants are inlined. Each loop runs to its
            // array's own length, which equals COLOR_STATUS.length, so every slot is filled.
            for(int i=0; i< ICONS_DEVICE_STATUS.length; i++) {
                // FlatGUI.getImage22url receives black, the status colour at the same index, the
                // value 15 and the resource URL of the plug image, and its result is wrapped in an
                // ImageIcon. All entries share one base image and differ only in that colour.
                ICONS_DEVICE_STATUS[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL(ModelGUI.Icons.PLUG_16x16)));
            }
            // Uses the cloud base image with the same COLOR_STATUS[i] as the plug loop, so a given
            // status index shows the same colour in both arrays.
            for(int i=0; i< ICONS_DEVICE_STATUS_SERVER.length; i++) {
                ICONS_DEVICE_STATUS_SERVER[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL(ModelGUI.Icons.CLOUD_16x16)));
            }
            // Only index 0 is tinted, using COLOR_ALARM[0] over the bell; no other entry of
            // COLOR_ALARM is read here.
            ICONS_DEVICE_ALARMS[0] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_ALARM[0], 15, Resources.getResourceURL(ModelGUI.Icons.BELL_16x16)));
            // Indexes 1 to 5 come from files whose names carry the index, so alarm_k.png lands at
            // slot k. A further level would need both a longer array (fixed at six above) and
            // another line here.
            ICONS_DEVICE_ALARMS[1] = new ImageIcon(Resources.getResourceURL(BASE_PATH_16x16 + "alarm_1.png"));
            ICONS_DEVICE_ALARMS[2] = new ImageIcon(Resources.getResourceURL(BASE_PATH_16x16 + "alarm_2.png"));
            ICONS_DEVICE_ALARMS[3] = new ImageIcon(Resources.getResourceURL(BASE_PATH_16x16 + "alarm_3.png"));
            ICONS_DEVICE_ALARMS[4] = new ImageIcon(Resources.getResourceURL(BASE_PATH_16x16 + "alarm_4.png"));
            ICONS_DEVICE_ALARMS[5] = new ImageIcon(Resources.getResourceURL(BASE_PATH_16x16 + "alarm_5.png"));
            // Filled last. The loop order does not matter, because no loop reads another array.
            for(int i=0; i< ICONS_DEVICE_STATUS_SQUARE.length; i++) {
                ICONS_DEVICE_STATUS_SQUARE[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL(ModelGUI.Icons.SQUARE_8x8)));
            }

        }
    }
    /**
     * Holds two forms of one alarm sound: a full relative path and the bare file name.
     */
    public static class Sounds {
        public static final String ALARM_NOTIFICATION = BASE_PATH_SOUNDS + "alarm-notification.wav";
        /**
         * The bare file name without BASE_PATH_SOUNDS, equal to the tail of ALARM_NOTIFICATION. If
         * the sound file is renamed, both constants must change together.
         */
        public static final String ALARM_NOTIFICATION_BASE = "alarm-notification.wav";
    }

    /**
     * Returns the status icon at the given index. Any index outside 0 to COLOR_STATUS.length − 1
     * throws ArrayIndexOutOfBoundsException, which is caught and turned into null. For example,
     * with five status colours, value 4 returns the last icon, and value 5 or −1 returns null. The
     * first call also initialises Icons.
     */
    public static ImageIcon getIconDeviceStatus(int value) {
        // The catch covers Exception only. An Error raised while Icons initialises, such as
        // ExceptionInInitializerError, is not caught and reaches the caller.
        try {
            return Icons.ICONS_DEVICE_STATUS[value];
        } catch (Exception exc) {}
        // Reached only after a caught exception; callers must be ready for null, since no fallback
        // icon is given.
        return null;
    }

    /**
     * Alarm counterpart of getIconDeviceStatus over the fixed six-entry array. Values 0 to 5
     * return an icon (0 is the tinted bell, 1 to 5 are the alarm_k files), and any other value
     * yields null.
     */
    public static ImageIcon getIconDeviceAlarms(int value) {
        try {
            // Reading ICONS_DEVICE_ALARMS also initialises Icons, so the three status arrays are
            // built here too, even when only an alarm icon is wanted.
            return Icons.ICONS_DEVICE_ALARMS[value];
        } catch (Exception exc) {}
        // Same null rule as getIconDeviceStatus: out-of-range input gives null.
        return null;
    }
}
