/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener (oaid_sdk aar, not
 * served): receives whether ids are supported and the supplier of them.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
