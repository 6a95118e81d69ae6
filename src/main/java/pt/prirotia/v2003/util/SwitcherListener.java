package pt.prirotia.v2003.util;

/**
 * SwitcherListener is used to inquire permission for if a Switcher may switch
 * tabs.
 */
public interface SwitcherListener {
    /**
     * Return false to keep the current card. newIndex is -1 when the only card is removed.
     */
    boolean canSwitch(int currentIndex, int newIndex);
}
