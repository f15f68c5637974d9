/*
 * Plain data holder for one row of the region list, with public fields as well as getters and
 * setters. selected starts false and changes only through setSelected or a direct write to the
 * field.
 */
package unnamed;

/**
 * One region of the region list: its name, how many certified sellers it has, and whether the
 * user picked it.
 */
public class AreaBean {
    public String name;
    /** Number of certified sellers, as text; empty or "0" when there are none. */
    public String count;
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
