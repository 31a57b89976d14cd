/*
 * Checks LessonStudentRepository: single-row lookups by school, lesson and suid, brand-wide lesson
 * lists for a student, and updates that must touch one row only. Helper rows always carry brand
 * b1, contract c-<lesson> and extra id 3, so any changed field shows up in the row string.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LessonStudentRepositoryTest extends RepositoryTest {

    final LessonStudentRepository repository = bean(LessonStudentRepository.class);

    /** school_id, lesson_id, suid, brand_id, contract_id, type, status, extra_id */
    static void lesson(String school, String lesson, String suid, int type, int status) {
        insert("lesson_student", school, lesson, suid, "b1", "c-" + lesson, type, status, 3);
    }

    static Set<String> lessonIds(List<com.jz.jooq.franchise.tables.pojos.LessonStudent> lessons) {
        return lessons.stream().map(com.jz.jooq.franchise.tables.pojos.LessonStudent::getLessonId).collect(Collectors.toSet());
    }

    @Test
    void readsStudentsLessons() {
        lesson("s1", "l1", "u1", 1, 1);
        lesson("s1", "l2", "u1", 1, 4);
        lesson("s1", "l3", "u1", 2, 1);
        lesson("s1", "l4", "u1", 1, 3);
        // The simple lookup leaves suid and extra id null but fills contract and brand.
        com.jz.jooq.franchise.tables.pojos.LessonStudent simple = repository.getSimpleLessonStudent("s1", "l1", "u1");
        assertEquals("c-l1", simple.getContractId());
        assertEquals("b1", simple.getBrandId());
        assertNull(simple.getSuid());
        assertNull(simple.getExtraId());
        assertEquals(3, repository.getLessonStudent("s1", "l1", "u1").getExtraId());
        // Kept are l1 and l2, which are type 1 with status 1 or 4. l3 (type 2) and l4 (status 3)
        // are left out.
        assertEquals(Set.of("l1", "l2"), lessonIds(repository.findSimpleFinishedLessonInfo("u1", "b1")));
    }

    @Test
    void findSimpleInfoFiltersByStatusesOnlyWhenGiven() {
        lesson("s1", "l5", "u2", 1, 1);
        lesson("s1", "l6", "u2", 1, 3);
        // A null or empty status list applies no status filter; a non-empty list keeps only those
        // statuses.
        assertEquals(Set.of("l5", "l6"), lessonIds(repository.findSimpleInfo("u2", "b1", null)));
        assertEquals(Set.of("l5", "l6"), lessonIds(repository.findSimpleInfo("u2", "b1", List.of())));
        assertEquals(Set.of("l6"), lessonIds(repository.findSimpleInfo("u2", "b1", List.of(3))));
        assertNull(repository.findSimpleInfo("u2", "b1", null).get(0).getSuid());
        // A brand with no rows yields an empty list rather than null.
        assertEquals(Set.of(), lessonIds(repository.findSimpleInfo("u2", "other", null)));
    }

    /**
     * Joins contract id, extra id and status, so one assertion checks every field an update can
     * change.
     */
    String row(String school, String lesson, String suid) {
        com.jz.jooq.franchise.tables.pojos.LessonStudent ls = repository.getLessonStudent(school, lesson, suid);
        return ls.getContractId() + " " + ls.getExtraId() + " " + ls.getStatus();
    }

    @Test
    void updatesOnlyThatStudentsLesson() {
        // The three neighbouring rows each share two of the three keys with the target row, so an
        // update matching fewer keys would change them too.
        lesson("s1", "l7", "u3", 1, 0);
        lesson("s1", "l7", "u4", 1, 0);
        lesson("s2", "l7", "u3", 1, 0);
        lesson("s1", "l8", "u3", 1, 0);
        repository.updateStatus("s1", "l7", "u3", 1);
        assertEquals("c-l7 3 1", row("s1", "l7", "u3"));
        // Replaces contract id and status but keeps extra id 3.
        repository.updateContractStatus("s1", "l7", "u3", "c9", 2);
        assertEquals("c9 3 2", row("s1", "l7", "u3"));
        repository.updateExtraStatus("s1", "l7", "u3", 7, 4);
        assertEquals("c9 7 4", row("s1", "l7", "u3"));
        assertEquals("c-l7 3 0", row("s1", "l7", "u4"));
        assertEquals("c-l7 3 0", row("s2", "l7", "u3"));
        assertEquals("c-l8 3 0", row("s1", "l8", "u3"));
    }
}
