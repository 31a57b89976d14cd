/*
 * Looks up course packs at two levels: brand-wide packs and their course lists keyed by brand id,
 * and school-level packs and course lists keyed by school id, plus a per-school row of brand
 * packs. Each detail table pairs a pack id with course ids, so callers can go from a pack to its
 * courses or from a course back to the packs that contain it. Batch methods take id collections
 * and return lists; single lookups return any one matching row or null. An empty id collection in
 * an IN filter matches no rows.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.CoursePackSchool;
import com.jz.jooq.franchise.tables.CoursePackSchoolDetail;
import com.jz.jooq.franchise.tables.CoursePackV2;
import com.jz.jooq.franchise.tables.CoursePackV2Detail;
import com.jz.jooq.franchise.tables.CoursePackV2HoSchool;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CoursePackRepository extends FranchiseBaseRepository{

	/**
	 * Brand-level pack table, filtered by BRAND_ID.
	 */
	private final static CoursePackV2 CPV2 = Tables.COURSE_PACK_V2;
	/**
	 * Brand-level pack-to-course rows.
	 */
	private final static CoursePackV2Detail CPDV2 = Tables.COURSE_PACK_V2_DETAIL;
	/**
	 * Per-school rows for brand packs, keyed by school and pack id.
	 */
	private final static CoursePackV2HoSchool CPCV2 = Tables.COURSE_PACK_V2_HO_SCHOOL;
	/**
	 * School-level pack table, filtered by SCHOOL_ID.
	 */
	private final static CoursePackSchool CPS = Tables.COURSE_PACK_SCHOOL;
	/**
	 * School-level pack-to-course rows.
	 */
	private final static CoursePackSchoolDetail CPSD = Tables.COURSE_PACK_SCHOOL_DETAIL;
	
	/**
	 * 查询分部课包详情
	 * @param brandId
	 * @param coursePackIds
	 * @return
	 */
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackV2Detail> getHoDetails(String brandId, Collection<String> coursePackIds) {
    	// Returns every detail row whose pack id is in the collection, which can be several rows
    	// per pack when it holds several courses.
    	return franchiseCtx.selectFrom(CPDV2)
    			.where(
    					CPDV2.COURSE_PACK_ID.in(coursePackIds)
    					)
    			.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackV2Detail.class);
	}
    public List<Integer> getHoCourseIds(String brandId, String coursePackId) {
    	// Course ids of one brand pack; the pack id alone is not used as the key, because the
    	// brand id is also matched.
    	return franchiseCtx.select(CPDV2.COURSE_ID).from(CPDV2)
    			.where(
    					CPDV2.BRAND_ID.eq(brandId)
    					.and(CPDV2.COURSE_PACK_ID.eq(coursePackId))
    					)
    			.fetchInto(Integer.class);
    }
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackSchoolDetail> getSchoolDetail(String schoolId, Collection<String> coursePackIds){
    	// Returns the school's detail rows for all the given packs in one query, rather than one
    	// query per pack.
    	return franchiseCtx.selectFrom(CPSD)
    			.where(
    					CPSD.SCHOOL_ID.eq(schoolId)
    					.and(CPSD.COURSE_PACK_ID.in(coursePackIds))
    					)
    			.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackSchoolDetail.class);
    }
    public List<Integer> getSchoolCourseIds(String schoolId, String coursePackId) {
    	// The school-level counterpart of getHoCourseIds.
    	return franchiseCtx.select(CPSD.COURSE_ID).from(CPSD)
    			.where(
    					CPSD.SCHOOL_ID.eq(schoolId)
    					.and(CPSD.COURSE_PACK_ID.eq(coursePackId))
    					)
    			.fetchInto(Integer.class);
    }
	/**
	 * 查询分部可用课包
	 * @param brandId
	 * @param coursePackIds
	 * @return
	 */
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackV2> mutiGetEnableCoursePackHoOrder(String brandId, Collection<String> coursePackIds) {
		// Only packs with ENABLE equal to 1 are returned, oldest creation time first. Ids that are
		// disabled or belong to another brand are silently dropped, so the list can be shorter
		// than the input.
		return franchiseCtx.selectFrom(CPV2)
				.where(
						CPV2.BRAND_ID.eq(brandId)
						.and(CPV2.COURSE_PACK_ID.in(coursePackIds))
						.and(CPV2.ENABLE.eq(1))
						)
				.orderBy(CPV2.CREATE_TIME.asc())
				.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackV2.class);
	}
    /**
     * 查询所在分部所有课包
     * @param brandId
     * @param coursePackIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackV2> mutiGetCoursePackHo(String brandId, Collection<String> coursePackIds){
    	// Unlike the enabled-only query, disabled packs are kept and no order is applied.
    	return franchiseCtx.selectFrom(CPV2)
				.where(
						CPV2.BRAND_ID.eq(brandId)
						.and(CPV2.COURSE_PACK_ID.in(coursePackIds))
						)
				.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackV2.class);
    }
    /**
     * 查询校区所有课包
     * @param schoolId
     * @param coursePackIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackSchool> mutiGetPackSchool(String schoolId, Collection<String> coursePackIds){
    	// Empty list when the school has none of the given packs.
    	return franchiseCtx.selectFrom(CPS)
    			.where(
    					CPS.SCHOOL_ID.eq(schoolId)
    					.and(CPS.COURSE_PACK_ID.in(coursePackIds))
    					)
    			.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackSchool.class);
    }
    /**
     * 查询校区所有课包
     * @param schoolIds
     * @param coursePackIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.CoursePackSchool> mutiGetPackSchool(Collection<String> schoolIds, Collection<String> coursePackIds){
    	// Matches any school paired with any pack: with 2 school ids and 3 pack ids, up to 6 rows
    	// come back.
    	return franchiseCtx.selectFrom(CPS)
    			.where(
    					CPS.SCHOOL_ID.in(schoolIds)
    					.and(CPS.COURSE_PACK_ID.in(coursePackIds))
    					)
    			.fetchInto(com.jz.jooq.franchise.tables.pojos.CoursePackSchool.class);
    }
    public com.jz.jooq.franchise.tables.pojos.CoursePackV2 getCoursePackHo(String brandId, String coursePackId){
    	// Null when the brand has no pack with this id.
    	return franchiseCtx.selectFrom(CPV2)
    			.where(
    					CPV2.BRAND_ID.eq(brandId)
    					.and(CPV2.COURSE_PACK_ID.eq(coursePackId))
    					)
    			.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.CoursePackV2.class);
    }
	public com.jz.jooq.franchise.tables.pojos.CoursePackV2HoSchool getCoursePackCity(String schoolId, String coursePackId) {
		// Reads the per-school row of a brand pack, not the school-level pack table; use
		// getCoursePackSchool for that.
		return franchiseCtx.selectFrom(CPCV2)
				.where(
						CPCV2.SCHOOL_ID.eq(schoolId)
						.and(CPCV2.COURSE_PACK_ID.eq(coursePackId))
						)
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.CoursePackV2HoSchool.class);
	}
	public com.jz.jooq.franchise.tables.pojos.CoursePackSchool getCoursePackSchool(String schoolId, String coursePackId) {
		return franchiseCtx.selectFrom(CPS)
				.where(
						CPS.SCHOOL_ID.eq(schoolId)
						.and(CPS.COURSE_PACK_ID.eq(coursePackId))
						)
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.CoursePackSchool.class);
	}
	public List<String> getHoPackIdsByCourseId(String brandId, int courseId) {
		// Reverse lookup from course to brand packs; a course in several packs yields several ids,
		// and none yields an empty list.
		return franchiseCtx.select(CPDV2.COURSE_PACK_ID).from(CPDV2)
				.where(
						CPDV2.BRAND_ID.eq(brandId)
						.and(CPDV2.COURSE_ID.eq(courseId))
						)
				.fetchInto(String.class);
	}
	public List<String> getSchoolPackIdsByCourseId(String schoolId, int courseId) {
		// Same reverse lookup over the school's packs.
		return franchiseCtx.select(CPSD.COURSE_PACK_ID).from(CPSD)
				.where(
						CPSD.SCHOOL_ID.eq(schoolId)
						.and(CPSD.COURSE_ID.eq(courseId))
						)
				.fetchInto(String.class);
	}
}
