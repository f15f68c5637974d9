/*
 * Holds an ImageView together with a part id and an offer record id. All three are set once in the
 * constructor and read through getters, though the public fields can also be read or reassigned
 * directly.
 */
package com.synebex.chelingwangbuyer.bean;

import android.widget.ImageView;

/**
 * The check mark of an offer row together with the part and offer record it stands for.
 */
public class ImageBean {

    public ImageView iv;
    public String inquiry_part_id;
    public String record_id;

    public ImageBean(ImageView iv, String inquiry_part_id, String record_id) {
        this.iv = iv;
        this.inquiry_part_id = inquiry_part_id;
        this.record_id = record_id;
    }

    public String getInquiry_part_id() {
        return inquiry_part_id;
    }

    public ImageView getIv() {
        return iv;
    }

    public String getRecord_id() {
        return record_id;
    }
}
