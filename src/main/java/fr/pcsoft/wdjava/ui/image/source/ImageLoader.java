/*
 * Holds one parsed vector image tree and turns streams, files, byte arrays and raw resources into
 * Bitmap or Picture results. The static open methods run a StreamDecoder and return a loader, or
 * null on failure. While parsing, the tree is built through link, which either sets the root shape
 * or hands each child to its container. The loadBitmap and loadPicture helpers open a loader,
 * convert it once through BitmapDecoder and release it in a finally block. Size queries read the
 * root's width, height and view box.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.file.FileHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class ImageLoader implements Element {

    /**
     * Public value for the flags argument of open; every internal load path shown here passes 0
     * instead.
     */
    public static final int OPTION_FLAG = 1;

    ImageLoader() {
    }

    @Override
    public ImageLoader getSelf() {
        return this;
    }

    @Override
    public void attach(ChildContainer parent) throws LayoutException {
        // A loader is always the top of a tree, so attaching it under any container throws.
        throw new LayoutException(messages[4]);
    }

    /**
     * Called while the tree is built. When the parent is this loader, the child must be a Shape
     * and becomes the root; the debug check expects no root to be set yet. Otherwise the
     * container's attachChild runs before child.attach, so the container can reject the child
     * before the child checks its new parent. A parent that is neither case throws.
     */
    final void link(Element parent, NamedItem child) throws LayoutException {
        if (parent == this) {
            if (!(child instanceof Shape)) {
                throw new LayoutException(messages[3]);
            }
            DebugLog.check(root == null, messages[2]);
            root = (Shape) child;
            return;
        }
        if (parent instanceof ChildContainer) {
            ChildContainer childContainer = (ChildContainer) parent;
            childContainer.attachChild(child);
            child.attach(childContainer);
            return;
        }
        throw new LayoutException(messages[1]);
    }

    @Override
    public Element getParent() {
        return null;
    }

    public final void setTitle(String name) {
        title = name;
    }

    /**
     * A path of two or more characters loses its first character, and the rest is matched against
     * node ids starting from the root. A shorter or null path gives null. For example, a
     * five-character path searches for its last four characters.
     */
    final Item findByPath(String path) {
        NamedItem item = null;
        if (path != null) {
            if (path.length() > 1 && path.startsWith("")) {
                item = findChild(null, path.substring(1));
            }
        }
        return item;
    }

    public final String getTitle() {
        // Returns an empty string instead of null, so callers need no null check; getKey behaves
        // the same way.
        return title != null ? title : "";
    }

    public final void setKey(String classKey) {
        key = classKey;
    }

    public final String getKey() {
        return key != null ? key : "";
    }

    /**
     * Depth-first search that starts at the root when node is null. It checks the node's own id,
     * then each NamedItem child in list order, descending into container children before trying
     * later siblings. The first match wins, so duplicate ids resolve to the earliest one met in
     * this walk. Children that are not NamedItem are skipped.
     */
    private NamedItem findChild(ChildContainer node, String childName) {
        ChildContainer myNode = node != null ? node : root;
        NamedItem foundChild = (NamedItem) myNode;
        if (childName.equals(foundChild.getId())) {
            return foundChild;
        }
        List<Item> namedChildren = myNode.getChildren();
        for (Item child : namedChildren) {
            if (child instanceof NamedItem) {
                foundChild = (NamedItem) child;
                if (childName.equals(foundChild.getId())) {
                    return foundChild;
                }
                if (foundChild instanceof ChildContainer) {
                    foundChild = findChild((ChildContainer) foundChild, childName);
                    if (foundChild != null) {
                        return foundChild;
                    }
                }
            }
        }
        return null;
    }

    public final void setSource(String sourceName) {
        source = sourceName;
    }

    public final Shape getRoot() {
        return root;
    }

    /**
     * Computes the drawing size in pixels at the given dpi. A percent width or height is taken
     * against the view box when one exists; otherwise the value is converted with toPixels. A
     * missing height keeps the view box aspect ratio, or equals the width when there is no view
     * box. Example: width 50% over a 200 by 100 view box gives w = 100, and with no height h = 100
     * * 100 / 200 = 50.
     */
    public final RectF computeBounds(float dpi) {
        if (root != null) {
            Length width = root.width;
            Length height = root.height;
            RectF bounds = root.getViewBox();
            float w, h;
            if (width != null) {
                if (width.getUnit() == SizeUnit.percent && bounds != null) {
                    w = (bounds.width() * width.getValue()) / 100.f;
                } else {
                    w = width.toPixels(dpi);
                }
                if (height != null) {
                    if (height.getUnit() == SizeUnit.percent && bounds != null) {
                        h = (bounds.height() * height.getValue()) / 100.f;
                    } else {
                        h = height.toPixels(dpi);
                    }
                } else if (bounds != null) {
                    h = (w * bounds.height()) / bounds.width();
                } else {
                    h = w;
                }
                return new RectF(0, 0, w, h);
            } else if (bounds != null) {
                return bounds;
            }
        }
        return null;
    }

    /**
     * Prefers the view box, then falls back to computeBounds, then to a 512 by 512 square.
     * computeBounds is only reached when getViewBox returned null. An empty rectangle means the
     * loader has no root, for example after release.
     */
    public final RectF getBounds(float dpi) {
        RectF bounds;
        if (root != null) {
            bounds = root.getViewBox();
            if (bounds == null) {
                bounds = computeBounds(dpi);
                if (bounds == null) {
                    bounds = new RectF(0, 0, 512, 512);
                }
            }
        } else {
            bounds = new RectF(0, 0, 0, 0);
        }
        return bounds;
    }

    public final String getSource() {
        return source;
    }

    @Override
    public void release() {
        // Releases the whole shape tree through the root, then clears the strings. Afterwards
        // getRoot returns null and getBounds gives an empty rectangle.
        if (root != null) {
            root.release();
            root = null;
        }
        title = null;
        key = null;
        source = null;
    }

    private Shape root = null;
    private String title = null;
    private String key = null;
    private String source = null;

    /**
     * Parse errors reported as LayoutException are logged and give null, while runtime exceptions
     * from the parser propagate. The parser is reset in finally whether parsing succeeded or not.
     */
    public static final ImageLoader open(InputStream srcInputStream, int flags) {
        ImageLoader result = null;
        StreamDecoder parser = new StreamDecoder();
        try {
            result = parser.parse(srcInputStream, flags);
        } catch (LayoutException e) {
            result = null;
            DebugLog.error(messages[0], e);
        } finally {
            parser.reset();
        }
        return result;
    }

    public static final ImageLoader openFile(File svgFile) {
        ImageLoader result = null;
        try {
            // A missing file is logged and yields null instead of throwing.
            result = open(new BufferedInputStream(new FileInputStream(svgFile)), 0);
        } catch (FileNotFoundException e) {
            DebugLog.error(messages[6], e);
        }
        return result;
    }

    public static final ImageLoader openResource(int svgResourceId) {
        ImageLoader result = null;
        try {
            // An unknown resource id makes openRawResource throw Resources.NotFoundException,
            // which is caught below so the method returns null.
            InputStream resourceStream = WDAppManager.getResources().openRawResource(svgResourceId);
            result = open(resourceStream, 0);
        } catch (Resources.NotFoundException e) {
            DebugLog.error(messages[5], e);
        }
        return result;
    }

    /**
     * A null loader or a null picture from the decoder both give null.
     */
    static private final PictureImage toPicture(ImageLoader loader) {
        if (loader != null) {
            Picture picture = BitmapDecoder.createPicture(loader);
            if (picture != null) {
                return new PictureImage(picture);
            }
        }
        return null;
    }

    static private final Bitmap decodeBitmap(ImageLoader loader, int size, int dpi) {
        Bitmap result = null;
        if (loader != null) {
            result = BitmapDecoder.createBitmap(loader, size, dpi);
        }
        return result;
    }

    /**
     * Each loadBitmap overload opens a fresh loader, renders it once and releases it in finally,
     * so the tree is freed even when decoding throws. A failed open gives a null bitmap.
     */
    public static final Bitmap loadBitmap(int svgResourceId, int size, int dpi) {
        Bitmap result = null;
        ImageLoader loader = openResource(svgResourceId);
        if (loader != null) {
            try {
                result = decodeBitmap(loader, size, dpi);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    public static final Bitmap loadBitmap(InputStream svgStream, int size, int dpi) {
        Bitmap result = null;
        ImageLoader loader = open(svgStream, 0);
        if (loader != null) {
            try {
                result = decodeBitmap(loader, size, dpi);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    public static final Bitmap loadBitmap(byte[] content, int size, int dpi) {
        Bitmap result = null;
        ImageLoader loader = open(new ByteArrayInputStream(content), 0);
        if (loader != null) {
            try {
                result = decodeBitmap(loader, size, dpi);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    public static final Bitmap loadBitmap(String path, int size, int dpi) {
        // A positive id from the resource cache means the path names a packaged resource. Zero or
        // a negative id falls back to reading the path as a file.
        int resourceId = ResourceCache.findResourceId(path);
        if (resourceId > 0) {
            return loadBitmap(resourceId, size, dpi);
        } else {
            Bitmap result = null;
            ImageLoader loader = openFile(FileHelper.toFile(path));
            if (loader != null) {
                try {
                    result = decodeBitmap(loader, size, dpi);
                } finally {
                    loader.release();
                }
            }
            return result;
        }
    }

    /**
     * Follows the same open, convert and release steps as loadBitmap, producing a PictureImage or
     * null.
     */
    public static final PictureImage loadPicture(byte[] content) {
        PictureImage result = null;
        ImageLoader loader = open(new ByteArrayInputStream(content), 0);
        if (loader != null) {
            try {
                result = toPicture(loader);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    public static final PictureImage loadPicture(InputStream svgStream) {
        PictureImage result = null;
        ImageLoader loader = open(svgStream, 0);
        if (loader != null) {
            try {
                result = toPicture(loader);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    public static final PictureImage loadPicture(int svgResourceId) {
        PictureImage result = null;
        ImageLoader loader = openResource(svgResourceId);
        if (loader != null) {
            try {
                result = toPicture(loader);
            } finally {
                loader.release();
            }
        }
        return result;
    }

    /**
     * Resolves the path the same way as loadBitmap(String): as a resource when the cache id is
     * positive, as a file otherwise.
     */
    public static final PictureImage loadPicture(String path) {
        int resourceId = ResourceCache.findResourceId(path);
        if (resourceId > 0) {
            return loadPicture(resourceId);
        } else {
            PictureImage result = null;
            ImageLoader loader = openFile(FileHelper.toFile(path));
            if (loader != null) {
                try {
                    result = toPicture(loader);
                } finally {
                    loader.release();
                }
            }
            return result;
        }
    }

    private static final String[] messages = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        int c;
        while (index < length) {
            c = chars[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 45;
            }
            chars[index] = (char) (c ^ key);
            index++;
        }
        // Interning makes equal messages share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x2D);
        }
        return chars;
    }
}
