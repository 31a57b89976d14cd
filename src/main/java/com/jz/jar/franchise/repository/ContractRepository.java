/*
 * Reads and writes contract data through the franchiseCtx query context inherited from
 * FranchiseBaseRepository. Contract and contract-detail rows are scoped by school or brand, and a
 * parent's contracts are filtered to a fixed set of status codes. The parent signature record is
 * looked up and stored by contract id. Single-row lookups use fetchAnyInto, so they return null
 * when nothing matches and an arbitrary row if several do.
 */
package com.jz.jar.franchise.repository;

import com.jz.jar.franchise.enums.ContractParentSignStatus;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Contract;
import com.jz.jooq.franchise.tables.ContractDetail;
import com.jz.jooq.franchise.tables.ContractParentSign;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractRepository extends FranchiseBaseRepository{
    private final static Contract C = Tables.CONTRACT;
    private final static ContractDetail CD= Tables.CONTRACT_DETAIL;
    private final static ContractParentSign CPS= Tables.CONTRACT_PARENT_SIGN;


    public com.jz.jooq.franchise.tables.pojos.Contract getContract(String contractId, String schoolId){
        return franchiseCtx.selectFrom(C)
                .where(C.CONTRACT_ID.eq(contractId).and(C.SCHOOL_ID.eq(schoolId)))
                        .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }
    /**
     * The branchId argument is matched against the BRAND_ID column.
     */
    public com.jz.jooq.franchise.tables.pojos.Contract getContractForBranch(String branchId, String contractId){
        return franchiseCtx.selectFrom(C)
                .where(C.CONTRACT_ID.eq(contractId).and(C.BRAND_ID.eq(branchId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public com.jz.jooq.franchise.tables.pojos.ContractDetail getContractDetail(String contractId, String schoolId){
        return franchiseCtx.selectFrom(CD)
                .where(CD.CONTRACT_ID.eq(contractId).and(CD.SCHOOL_ID.eq(schoolId)))
                        .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractDetail.class);
    }

    /**
     * 获取学生合同
     */
    public List<com.jz.jooq.franchise.tables.pojos.Contract> getUserContractList(String brandId, String puid){
    	return franchiseCtx.selectFrom(C)
    			.where(
    					C.PUID.eq(puid)
    					.and(C.STATUS.in(1, 10, 12, 14, 16, 18))
    					.and(C.BRAND_ID.eq(brandId))
    					)
    			.orderBy(C.CREATED.desc())
				.fetchInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    /**
     * 是否存在状态为1的合同
     */
    public boolean isHaveContract(String puid){
        // Checks every brand for the puid, and only status 1 counts, not the other statuses
        // accepted by getUserContractList.
        return franchiseCtx.fetchExists(C,C.PUID.eq(puid).and(C.STATUS.eq(1)));
    }

    public com.jz.jooq.franchise.tables.pojos.Contract getSimpleContract(String contractId){
        // Only START_TIME is selected, so every other field of the returned pojo is left unset;
        // use getContract when more is needed.
        return franchiseCtx.select(C.START_TIME).from(C)
                .where(C.CONTRACT_ID.eq(contractId))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
    }

    public String getParentSignContent(String contractId) {
        // Returns null when the contract has no signature row.
        return franchiseCtx.select(CPS.CONTENT).from(CPS)
                .where(CPS.CONTRACT_ID.eq(contractId))
                .fetchAnyInto(String.class);
    }

    public void saveParentSign(String contractId, String puid, String content){
        // Upsert: on a duplicate key, only content and puid are overwritten, so CREATED keeps the
        // time of the first save.
        franchiseCtx.insertInto(CPS, CPS.CONTRACT_ID, CPS.CONTENT, CPS.PUID, CPS.CREATED)
                .values(contractId, content, puid, System.currentTimeMillis())
                .onDuplicateKeyUpdate()
                .set(CPS.CONTENT, content)
                .set(CPS.PUID, puid)
                .execute();
    }

    public int cntWaitParentSignForAppOpen(String brandId, String puid){
        // Counts this parent's contracts in the listed statuses whose parent signature is still
        // waitSignAffect (code 0). Contracts with code 2, which do not affect lessons, are left
        // out of the count.
        return franchiseCtx.fetchCount(C, C.PUID.eq(puid)
                .and(C.STATUS.in(1, 10, 12, 14, 16, 18))
                .and(C.BRAND_ID.eq(brandId))
                .and(C.PARENT_SIGN_STATUS.eq(ContractParentSignStatus.waitSignAffect.code)));
    }
}
