package unnamed;

import android.view.PointerIcon;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Switches its view's mouse pointer to a system cursor kind; variant 26 carries the given adapter list. */
public class CursorController {
    private static final Map<String, Integer> KINDS = new HashMap<>();

    static {
        KINDS.put("basic", PointerIcon.TYPE_ARROW);
        KINDS.put("click", PointerIcon.TYPE_HAND);
        KINDS.put("text", PointerIcon.TYPE_TEXT);
        KINDS.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
        KINDS.put("forbidden", PointerIcon.TYPE_NO_DROP);
        KINDS.put("grab", PointerIcon.TYPE_GRAB);
        KINDS.put("grabbing", PointerIcon.TYPE_GRABBING);
        KINDS.put("precise", PointerIcon.TYPE_CROSSHAIR);
        KINDS.put("help", PointerIcon.TYPE_HELP);
        KINDS.put("wait", PointerIcon.TYPE_WAIT);
        KINDS.put("copy", PointerIcon.TYPE_COPY);
        KINDS.put("alias", PointerIcon.TYPE_ALIAS);
        KINDS.put("cell", PointerIcon.TYPE_CELL);
        KINDS.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
        KINDS.put("move", PointerIcon.TYPE_ALL_SCROLL);
        KINDS.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
        KINDS.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
        KINDS.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
        KINDS.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
        KINDS.put("none", PointerIcon.TYPE_NULL);
    }

    public final int variant;
    public final ValueAdapter[] adapters;
    // The view whose pointer this controller sets.
    public View view;

    public CursorController(int variant, ValueAdapter[] adapters) {
        this.variant = variant;
        this.adapters = adapters;
    }

    public void activate(String kind) {
        Integer type = KINDS.get(kind);
        if (type == null) {
            throw new IllegalArgumentException("Unknown cursor kind: " + kind);
        }
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
    }
}
