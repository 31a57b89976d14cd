/*
 * Parent contract-signing states, each holding the integer code that repository queries compare
 * against a status column.
 */
package com.jz.jar.franchise.enums;

public enum ContractParentSignStatus {
	history(-1),               //历史合同
	waitSignAffect(0),         //未签署合同影响上课
	signSuccess(1),            //已经签署合同
	waitSignNoAffect(2),       //未签署合同不影响上课
	;

    public int code;

    private ContractParentSignStatus(int code) {
        this.code = code;
    }
}
