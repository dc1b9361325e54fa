package unnamed;

/** Owner of the mouse cursor channel; with no controller its calls are ignored. */
public class CursorHolder {
    public CursorController controller;

    public CursorHolder(CursorController controller) {
        this.controller = controller;
    }
}
