/*
 * Gives each item of an indexed list the tag that decides its group.
 */
package com.synebex.chelingwangbuyer.view.indexlib.suspension;

/**
 * An item of an indexed list: items with the same tag form one group, with a header showing the
 * tag (SuspensionDecoration) and an entry in the side bar (IndexBar).
 */
public interface ISuspensionInterface {

    String getSuspensionTag();
}
