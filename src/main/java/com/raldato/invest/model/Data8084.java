/*
 * Carries the DynaData808B records built by Decoder_8084. The list stays null when the reply had
 * no 0x8084 data.
 */
package com.raldato.invest.model;

import com.raldato.invest.model.vo.DynaData808B;

import java.util.List;

public class Data8084 extends BaseData {
    private List<DynaData808B> dynaDatas;

    public List<DynaData808B> getDynaDatas() {
        return dynaDatas;
    }

    public void setDynaDatas(List<DynaData808B> dynaDatas) {
        this.dynaDatas = dynaDatas;
    }
}
