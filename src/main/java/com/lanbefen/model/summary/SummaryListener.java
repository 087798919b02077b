/*
 * Receives summary results as strings; onNotFound carries no message.
 */
package com.lanbefen.model.summary;

public interface SummaryListener {
    public void onSuccess(String msg);
    public void onError(String msg);
    public void onNotFound();
}
