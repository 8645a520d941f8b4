/*
 * Bean of four integers that SMEServlet fills from device properties and serialises to JSON
 * through its getters. Unknown JSON properties are ignored if Jackson reads one back.
 */
package com.tornebex.smartman.smeservlet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SMECommand {
    /**
     * Each holds 0 or 1 as parsed by SMEServlet, except lockReason, which can also be 2.
     */
    int lockCmd;
    int resetCmd;
    int unmanageCmd;
    int lockReason;
    
    /**
     * The only constructor; SMEServlet passes the values already parsed from property strings.
     */
    public SMECommand(int _lockCmd, int _resetCmd, int _unmanageCmd, int _lockReason) {
        lockCmd = _lockCmd;
        resetCmd = _resetCmd;
        unmanageCmd = _unmanageCmd;
        lockReason = _lockReason;
    }

    public int getLockCmd() {
        return lockCmd;
    }

    /**
     * Nothing in this code calls the setters; they complete the bean accessors.
     */
    @SuppressWarnings("unused")
    public void setLockCmd(int lockCmd) {
        this.lockCmd = lockCmd;
    }

    public int getResetCmd() {
        return resetCmd;
    }
    
    @SuppressWarnings("unused")
    public void setResetCmd(int resetCmd) {
        this.resetCmd = resetCmd;
    }

    public int getUnmanageCmd() {
        return unmanageCmd;
    }
    
    @SuppressWarnings("unused")
    public void setUnmanageCmd(int unmanageCmd) {
        this.unmanageCmd = unmanageCmd;
    }

    public int getLockReason() {
        return lockReason;
    }

    @SuppressWarnings("unused")
    public void setLockReason(int lockReason) {
        this.lockReason = lockReason;
    }
}
