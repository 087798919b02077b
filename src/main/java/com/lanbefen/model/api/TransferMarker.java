/*
 * Declares no methods; TransferRequester exposes a field of this type.
 */
package com.lanbefen.model.api;

public interface TransferMarker {
}
