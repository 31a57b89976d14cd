/*
 * Checks ContractRepository against a live database: contract lookups by school or brand, a
 * parent's contract list and count, and storage of parent signs. Tables are created once per
 * class, so each test uses its own contract ids to keep other tests' rows out of its results.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ContractRepositoryTest extends RepositoryTest {

    /**
     * Runs when JUnit creates each test instance, which happens after the static setup has opened
     * the context.
     */
    final ContractRepository repository = bean(ContractRepository.class);

    /** contract_id, school_id, brand_id, puid, status, parent_sign_status, created, start_time */
    static void contract(String id, String brand, String puid, int status, int signStatus, long created) {
        // start_time is created plus 1000, so a created value of 5 gives the 1005 that
        // looksUpContract expects.
        insert("contract", id, "school-" + id, brand, puid, status, signStatus, created, created + 1000);
    }

    @Test
    void looksUpContract() {
        contract("c1", "b1", "p1", 1, 0, 5);
        insert("contract_detail", "c1", "school-c1");
        assertEquals("p1", repository.getContract("c1", "school-c1").getPuid());
        assertEquals("p1", repository.getContractForBranch("b1", "c1").getPuid());
        assertEquals("c1", repository.getContractDetail("c1", "school-c1").getContractId());
        // The simple lookup fills contract id and start time but leaves puid null.
        com.jz.jooq.franchise.tables.pojos.Contract simple = repository.getSimpleContract("c1");
        assertEquals(1005L, simple.getStartTime());
        assertNull(simple.getPuid());
    }

    @Test
    void contractOfAnotherSchoolOrBrandIsNotReturned() {
        contract("c2", "b2", "p2", 1, 0, 5);
        insert("contract_detail", "c2", "school-c2");
        assertNull(repository.getContract("c2", "school-c1"));
        assertNull(repository.getContractForBranch("b1", "c2"));
        assertNull(repository.getContractDetail("c2", "school-c1"));
    }

    @Test
    void listsParentsActiveContractsOfBrandNewestFirst() {
        contract("c3a", "b3", "p3", 1, 1, 10);
        contract("c3b", "b3", "p3", 18, 1, 30);
        contract("c3c", "b3", "p3", 10, 1, 20);
        contract("c3d", "b3", "p3", 2, 1, 40);
        contract("c3e", "other", "p3", 1, 1, 50);
        // The expected order is created descending: 30, 20, then 10. Status 2 and the other brand
        // are left out, while statuses 1, 18 and 10 are kept.
        assertEquals(List.of("c3b", "c3c", "c3a"), repository.getUserContractList("b3", "p3").stream()
                .map(com.jz.jooq.franchise.tables.pojos.Contract::getContractId).collect(Collectors.toList()));
        assertTrue(repository.isHaveContract("p3"));
        contract("c4", "b3", "p4", 10, 1, 10);
        // p4 owns only a status 10 contract, which the list above includes but isHaveContract does
        // not count.
        assertFalse(repository.isHaveContract("p4"));
    }

    @Test
    void savesAndReadsParentSign() {
        repository.saveParentSign("c5", "p5", "signature");
        assertEquals("signature", repository.getParentSignContent("c5"));
        // A contract id that was never saved yields null.
        assertNull(repository.getParentSignContent("c5-unsigned"));
    }

    @Test
    void secondSaveReplacesSign() {
        repository.saveParentSign("c6", "p6", "first");
        repository.saveParentSign("c6", "p6b", "second");
        assertEquals("second", repository.getParentSignContent("c6"));
        // Only one row stays for the contract, and its puid is the later one.
        assertEquals(List.of("p6b"), db.fetch("select puid from contract_parent_sign where contract_id = 'c6'").getValues(0));
    }

    @Test
    void countsActiveContractsWaitingForBlockingSign() {
        contract("c7a", "b7", "p7", 1, 0, 1);
        contract("c7b", "b7", "p7", 16, 0, 2);
        contract("c7c", "b7", "p7", 1, 1, 3);
        contract("c7d", "b7", "p7", 1, 2, 4);
        contract("c7e", "b7", "p7", 3, 0, 5);
        contract("c7f", "other", "p7", 1, 0, 6);
        // Counted are c7a and c7b (status 1 and 16, sign status 0). Sign status 1 or 2, status 3
        // and the other brand are not counted.
        assertEquals(2, repository.cntWaitParentSignForAppOpen("b7", "p7"));
    }
}
