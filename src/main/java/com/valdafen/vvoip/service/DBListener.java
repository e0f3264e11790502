/*
 * Abstract binder stub that leaves every listener callback to subclasses.
 */
package com.valdafen.vvoip.service;

public abstract class DBListener extends IDBListener.Stub {



}
