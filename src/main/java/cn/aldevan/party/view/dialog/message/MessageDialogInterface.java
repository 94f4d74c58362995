package cn.aldevan.party.view.dialog.message;

/**
 * Labels and taps of a list dialog.
 */
public interface MessageDialogInterface<T> {

    /**
     * The text shown for one item.
     */
    String getDataItem(T data);

    void onItemClick(int position);
}
