/*
 * Pairs one Decoder with one DataManager. Decoding runs the decoder, sets the manager's change
 * flag and then notifies its observers with the decoded object.
 */
package com.raldato.invest.model;

import com.raldato.invest.net.Response;

public class DecoderContext {
    private Decoder mDecoder;
    private DataManager obser;

    public DecoderContext(Decoder mDecoder, DataManager obser) {
        this.mDecoder = mDecoder;
        this.obser = obser;
    }

    public void Decoding(Response data) {
        Object baseData = mDecoder.decode(data);
        obser.setchange();
        obser.notifyObservers(baseData);
    }
}
