/*
 * Plain holder for one remote-control function entry: the id of its code set, a function name and
 * two infrared code strings. All of them are read and written only through getters and setters.
 */
package com.elbefen.common.model.ir;

import com.elbefen.common.annotations.Secret;

@Secret
public class OnlyOneRemoteCode {

    /**
     * Refers to the code set by id rather than by object.
     */
    private Long setOfCodesId;
    private String function;
    private String irCode1;
    private String irCode2;

    public Long getSetOfCodesId() {
        return setOfCodesId;
    }

    public void setSetOfCodesId(Long setOfCodesId) {
        this.setOfCodesId = setOfCodesId;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getIrCode1() {
        return irCode1;
    }

    public void setIrCode1(String irCode1) {
        this.irCode1 = irCode1;
    }

    public String getIrCode2() {
        return irCode2;
    }

    public void setIrCode2(String irCode2) {
        this.irCode2 = irCode2;
    }
}
