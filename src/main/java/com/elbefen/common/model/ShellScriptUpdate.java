/*
 * Pairs a script text with a target PairedDevice and two independent flags, forGdd and forRid. It
 * has only the implicit no-arg constructor, so a new instance has both flags false until they are
 * set.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class ShellScriptUpdate extends BaseEntity {
    private static final long serialVersionUID = -4739930125948660804L;

    private PairedDevice device;
    /**
     * The flags do not exclude each other, so both may be true at once.
     */
    private boolean forGdd;
    private boolean forRid;
    private String script;

    public PairedDevice getDevice() {
        return device;
    }

    public void setDevice(PairedDevice device) {
        this.device = device;
    }

    public boolean isForGdd() {
        return forGdd;
    }

    public void setForGdd(boolean forGdd) {
        this.forGdd = forGdd;
    }

    public boolean isForRid() {
        return forRid;
    }

    public void setForRid(boolean forRid) {
        this.forRid = forRid;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
