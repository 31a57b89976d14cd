/*
 * Checks CoursePackRepository reads of head office packs, keyed by brand, and of school packs,
 * keyed by school, each with its course detail rows. The two tests insert into different tables,
 * so neither sees the other's data even though tables are shared for the class.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CoursePackRepositoryTest extends RepositoryTest {

    final CoursePackRepository repository = bean(CoursePackRepository.class);

    @Test
    void readsHeadOfficePacks() {
        // Columns are brand, pack id, a flag and create time, as the create time check below
        // shows.
        insert("course_pack_v2", "b1", "hp1", 1, 30);
        insert("course_pack_v2", "b1", "hp2", 0, 10);
        insert("course_pack_v2", "b1", "hp3", 1, 20);
        insert("course_pack_v2_detail", "b1", "hp1", 7);
        insert("course_pack_v2_detail", "b1", "hp1", 8);
        List<String> ids = List.of("hp1", "hp2", "hp3");
        assertEquals(30L, repository.getCoursePackHo("b1", "hp1").getCreateTime());
        assertEquals(3, repository.mutiGetCoursePackHo("b1", ids).size());
        // Only packs with flag 1 come back, so hp2 (flag 0) is dropped. The expected order matches
        // ascending create time, 20 then 30.
        assertEquals(List.of("hp3", "hp1"), repository.mutiGetEnableCoursePackHoOrder("b1", ids).stream()
                .map(com.jz.jooq.franchise.tables.pojos.CoursePackV2::getCoursePackId).collect(Collectors.toList()));
        // Both detail rows belong to hp1; hp2 and hp3 have none.
        assertEquals(2, repository.getHoDetails("b1", ids).size());
        // Compared as sets, since the order of course ids is not asserted.
        assertEquals(Set.of(7, 8), Set.copyOf(repository.getHoCourseIds("b1", "hp1")));
        assertEquals(List.of("hp1"), repository.getHoPackIdsByCourseId("b1", 7));
    }

    @Test
    void readsSchoolPacks() {
        insert("course_pack_school", "s1", "sp1");
        insert("course_pack_school", "s2", "sp1");
        insert("course_pack_school", "s3", "sp1");
        insert("course_pack_school_detail", "s1", "sp1", 9);
        insert("course_pack_v2_ho_school", "s1", "hp1");
        assertEquals("sp1", repository.getCoursePackSchool("s1", "sp1").getCoursePackId());
        assertEquals(1, repository.mutiGetPackSchool("s1", List.of("sp1")).size());
        // The many-schools overload returns rows for the listed schools only, so s3 is left out.
        assertEquals(Set.of("s1", "s2"), repository.mutiGetPackSchool(List.of("s1", "s2"), List.of("sp1")).stream()
                .map(com.jz.jooq.franchise.tables.pojos.CoursePackSchool::getSchoolId).collect(Collectors.toSet()));
        assertEquals(9, repository.getSchoolDetail("s1", List.of("sp1")).get(0).getCourseId());
        assertEquals(List.of(9), repository.getSchoolCourseIds("s1", "sp1"));
        assertEquals(List.of("sp1"), repository.getSchoolPackIdsByCourseId("s1", 9));
        assertEquals("hp1", repository.getCoursePackCity("s1", "hp1").getCoursePackId());
        // The city lookup goes through course_pack_v2_ho_school, where only s1 is linked to hp1.
        assertNull(repository.getCoursePackCity("s2", "hp1"));
    }
}
