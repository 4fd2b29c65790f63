package com.pelvavex.photosuit.decoder;

/**
 * Decoder counters that the decoding thread hands to video listeners on another thread.
 */
public final class DecoderStats {

    /**
     * Takes and releases this object's lock, so that the calling thread sees every count the
     * decoding thread wrote before it passed this object on.
     */
    public synchronized void update() {
    }
}
