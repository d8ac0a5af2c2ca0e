package mobile.xinhuamm.uibase.control.dragview;

/**
 * What a DragGridView asks of its adapter while a cell is dragged.
 */
public interface IDragGridAdapter {
    /** Draws the cell at that position blank: the dragged cell floats above the grid. */
    void hideView(int position);

    /**
     * Shows again the cell blanked by hideView; called when a drag ends.
     */
    void showHideView();

    void removeView(int position);

    /** Moves the dragged item to destPosition. */
    void swapView(int draggedPosition, int destPosition);

    /** A pinned item is neither picked up nor displaced. */
    boolean isPin(int position);

    /** A long press picked up a cell. */
    void notifyLongClick();
}
