/*
 * Maps named icon constants, grouped by pixel size, to image sources and loads them as images.
 * Each size enum's toString yields either an embedded data URI or a size folder prefix joined to a
 * file name, and that string is the single key both default methods of IResourceIcons read. getURL
 * resolves it through FlatGUI.getResourceURL, while getBufferedImage first checks for an embedded
 * data URI and decodes its Base64 payload in memory, falling back to reading the resource URL.
 */
package art.library.icons;

import art.library.gui.FlatGUI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

public class FlatIcons {

    /**
     * Folder prefixes per icon size; each ends with a slash so a file name can be appended
     * directly.
     */
    private static enum BASE_PATH {
        x16("data/icons/16x16/"),
        x24("data/icons/24x24/"),
        x64("data/icons/64x64/");

        private final String path;

        BASE_PATH(String path) {
            this.path = path;
        }

        /**
         * Returning the raw path lets string concatenation such as BASE_PATH.x16 + fileName build
         * a full resource path.
         */
        @Override
        public String toString() {
            return path;
        }
    }

    /**
     * Implemented by the size enums, whose toString must return either a resource path or a data
     * URI; both default methods depend on that contract.
     */
    public interface IResourceIcons {
        default URL getURL() {
            return FlatGUI.getResourceURL(this.toString());
        }
        
        default BufferedImage getBufferedImage() 
        {
            try 
            {
                // For a data URI the payload is the second piece after splitting on commas, e.g.
                // "data:image/png;base64,AAAA" gives "AAAA", which is Base64-decoded and read from
                // memory instead of through a URL.
                if(this.toString().startsWith("data:image"))
                    return ImageIO.read(new ByteArrayInputStream(DatatypeConverter.parseBase64Binary(this.toString().split(",")[1])));
                else    
                    return ImageIO.read(getURL());
            } 
            catch (IOException ex) 
            {
                // A read failure from either branch is swallowed and reported as null, so callers
                // must check the result before drawing it.
                return null;
            }
            
        }
    }

    /**
     * Each constant holds either a file name inside the 16x16 folder or a full data URI.
     */
    public static enum x16 implements IResourceIcons {
        ARROW_DOWN("downarrow54.png"),
        ARROW_RIGHT("rightarrow54.png"),
        CONTRACT("contract.png"),
        SQUARE("stop4.png");

        private final String fileName;

        x16(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            // Data URIs pass through unchanged so getBufferedImage can recognise them by the same
            // prefix.
            if (fileName.startsWith("data:image")) {
                return fileName;
            }
            // For example ARROW_DOWN becomes "data/icons/16x16/downarrow54.png".
            return BASE_PATH.x16 + fileName;
        }
    }

    /**
     * Same scheme as x16 but resolving against the 24x24 folder.
     */
    public static enum x24 implements IResourceIcons {
        ADD_CLOCK("add_clock.png"),
        ADD_VEHICLE("add_vehicle.png"),
        ARROW_LEFT("arr_left.png"),
        ARROW_LEFT_FAST("fast_arr_left.png"),
        ARROW_RIGHT("arr_right.png"),
        ARROW_RIGHT_FAST("fast_arr_right.png"),
        BIN("bin.png"),
        CALENDAR_ADD("calendar_add.png"),
        CALENDAR_REMOVE("calendar_remove.png"),
        CAR_CAMERA_CONTROL("car_camera_control.png"),
        CONTRACT_DISABLE("disable_contract.png"),
        CONTRACT_EDIT("edit_contract.png"),
        CONTRACT_ENABLE("enable_contract.png"),
        CONTRACT_ADD("add_contract.png"),
        DGT("dgt.png"),
        DOWNLOAD("download.png"),
        EDIT("edit45.png"),
        EDIT_IMAGE("edit-image.png"),
        EXIT("exit10.png"),
        EXPORT("export.png"),
        MINUS_BUTTON("minus-button.png"),
        MOVE_CENTER("move-center.png"),
        MOVE_DOWN("move-bottom.png"),
        MOVE_UP("move-top.png"),
        MOVE_RIGHT("move-right.png"),
        MOVE_LEFT("move-left.png"),
        NEXT("next.png"),
        PAUSE("pause.png"),
        PLUS_BUTTON("plus-button.png"),
        POLICE("police.png"),
        PREVIOUS("previous.png"),
        REMOVE_CLOCK("remove_clock.png"),
        REMOVE_VEHICLE("remove_vehicle.png"),
        RELOAD("reload.png"),
        TOUCH("touch.png"),
        SAVE("save.png");

        private final String fileName;

        x24(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            if (fileName.startsWith("data:image")) {
                return fileName;
            }
            // For example SAVE becomes "data/icons/24x24/save.png".
            return BASE_PATH.x24 + fileName;
        }
    }

/**
 * Same scheme as x16, resolving file names against the 64x64 folder.
 */
public static enum x64 implements IResourceIcons {
    /**
     * The value is a complete data URI, so this icon is decoded from memory and never looked up as
     * a resource.
     */
    INFO("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA3XAAAN1wFCKJt4AAAAB3RJTUUH3wcNEhQKvi9JwgAABr5JREFUeNrlm31sn1UVxz/n3vtjY24rq/UFAjOkm4MJCtlkZCAxgHEJbyPBEZONRp2vUZYsaOBvlPgCmsUgYWGQiMGQGhSTkWGy6GDIQB1UV83oeDPBENnWFWGM/Z57v/7RX7u2a38v7fM8bbNv0n+a+/zOPeeec8/3nPM8RvHo8PhVwi4wZ8uRPm7QJjgDmDtiXRT828z6DPUpaW8k7gbeKnJzVsSPVqisktMXkrjS4FOAm8IG/4Wxw5I9XKX6wkw2wEJH5UuYNhpcUIRhBb3ItiaqDwLvzBQDdAQXNkl8m0G3LgP9ZtyfpezHQP90GcA5Kt80013AQqYHbyG7PVJ9aNBBSjPAnGXe4oPAamYGdkdl64HXW33Qt/5A5WvO0uPAucwcLHbmvm74d0R6rigDeO/8FuBOIDDzUDFjjXduflLa2WxINBsCc72FbuBaZgeejMrWAW/nYYDTaspfz+zCH6Ky64DjUwkB867yS+CmIncq6DHYB7wiOGrQkUOK7nTOL5PSY5PNEAQX7vYWVNif89tgTudJLsdpF3rzB/KQEVy4Z1Ih4PHrMXu4sFOXbU5Uf1aHTl+UTHtz8AQh3RSJj7VggDlLvcW/AQsK0v/xqGxtQ6ZlYZ/BJ3KQNxDlV8D7L58kY9x0Z/GRApXHxJYmU9RrOYls8xa3jnfg7uR/VL4KrCzy0svI9ja78RzFXunxtzQKgXZvYT+Dt3BhiMramyhi2r2F/wBzchR9MCrrHMkP3Jhb/7ailQcIhEsa0k7n78xZeYAOR/jORB6wwFt4HVhUAkl5Lir7LHBsvNB3hDvM+EFBsg9FZecC/xtFhByVb5mxlnJwtpm70eGPVQjHI5UFFazT8Nc4c/eZsaFA2fMM/1+R9oz0APPm+8A6OQVgsD9Tdj4gVyMdK08V5WvUe1kgrB6+BOV0M6caHDeeyAKaNWVubkhizdAdcGYt355yiMrOCR4/nX29I5h+Q+Jpw/qAtmTcnRP/b9ziwl8SzNlFUumKP4O0NRK7Ee+NIkkKb8t4ppzL0JYHYZ2T7RdMAntMbM7Inq1TJzzvCYkpTJOaTofOzg9IJaQ/vYa4IxIfbaI7kwGlGABpSQDOKlBE1cRdGfGHE9De8fBRSus6qz0A8woiG71etqHVgabHryiREy5ywOn5/649kpStGqP8QkaPwye6mEo0AAsdUMn57A/EVF0PvAuYx1/rLWz3Fg57/PWNbccVJRrgeKiVhTmWwLbEU+ky9EYy7gEuHCYe+H0Q6z18OnBZiQZ4L4COgOXbAzDdJ5g7pt00AMf3N2iUrFYTYZLjRo86Yf0F/PLccclPg+PHcXXJdeEbzsxeKkWU2NXEms+V2xiwA05JveXwbnuqwZIO4OJSzz/pZWfonyXIOlqlurdB/r+iFPY30gFQj4vEp2rUs0j8mQZTWlzJ7g8pEnc54KCgp+D4f7oJ6ljqBSj4B9DvAJyxs0hhDnY3WHIO2JIyDeCMHQzFnCXrLpJtZWR76sd/5aqyGxKW7NfDBqhSfV6DLygUgb8CR+sfR7p8bCFl4mqDvqIKtSrVHkbduuKhYlJtM/E/7P6HJW5LylZkZDsRXy7mArD7T2SCE2jzFl4l79GYdEMk/r5BCrwGmF9bN9Qia/cWngBW5az+oajsY7VibVTeHVCTc/tWEIl7mlizvdYtGlJ+sbOwqwDlMeMXQ8qP9QCAM7yFV3L0gnejsvmtPBAIn5fxK4qZUr8ZlZ03WJgNZ6hROILsezna+3ALi9u88z+X8QRFjeil745UfjwPADBv4U+QS2NiICpbRP1GqPdUujB9HzizwMz3x6jsqrF7GY97K8pvrDVKpoq2QLh0Im/3+C86Cz2YthWsfH9U1jXeQdR7TW4dZo/m4HcHTLaxNguY5/GX4ViDbC1wdjm8V+sisXv8gqjeheTCFolbmcUw40dZym6f+KDrlUtKTzpnZ1FupzZH7XVvTHFzfQ7S0Hu0w5n7JHDeLFP/t1FxY6NSv5nvBZJI3c7ZR8BWzpKTfyAqdjE4ZmOqBqg5grZ75z7AzPlMZqKY/2lM8dZmmzwtv4js8WsxewD44AzT/TDSLZG4vcVeRcvc/ndR4dNQzgy/eZLjL21V+UkZYBDHXo3KPoPUBUzn6zVvIm0YZHjvT6p3kMeHk/MdYZMZm4APlaT4QYmfJLJ7R2Z202WAIcxzVL7iTN8QLC+ok/N3ZNtm2qezJ6FCZYWc1iPWaGr8IQledMZOS9ZdpfqX3LNGCe76YY+/3JxdLGyppKUGi8ek4GMGRwQDmL2kpF5DvbVmyqEiN/d/puiBUzlqvNMAAAAASUVORK5CYII=");

    private final String fileName;

    x64(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // INFO takes this branch because its value starts with the data URI prefix, so its
        // toString returns the URI itself.
        if (fileName.startsWith("data:image")) {
            return fileName;
        }
        return BASE_PATH.x64 + fileName;
    }
}
}
