package selection;

/**
 * A row that can sit in a checkable list (StudentAdapter): an id as text, a name, the checked
 * state and the view type of the row.
 */
public interface Selectable<T> {

    String getId();

    String getName();

    boolean isChecked();

    void setChecked(boolean checked);

    int getItemType();
}
