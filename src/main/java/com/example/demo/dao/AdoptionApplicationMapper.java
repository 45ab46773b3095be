/*
 * Maps rows of adoption_applications to AdoptionApplication objects through MyBatis annotated SQL,
 * covering insert, lookup by id, by pet and by applicant, and a status update. Only findByPetId
 * declares explicit column-to-property mappings. The other selects depend on whatever automatic
 * column mapping the MyBatis configuration provides.
 */
package com.example.demo.dao;

import com.example.demo.entity.AdoptionApplication;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface AdoptionApplicationMapper {
    
    /**
     * The id is written from the object, and useGeneratedKeys then copies any database-generated
     * key back into id. The placeholders must stay in the same order as the column list.
     * assessment_score, assessment_result and update_time are not written, so new rows take the
     * table defaults for them.
     */
    @Insert("INSERT INTO adoption_applications (id, pet_id, adopter_id, applicant_user_id, applicant_name, " +
            "applicant_age, applicant_gender, applicant_phone, applicant_personality, " +
            "applicant_income, applicant_residence, applicant_pet_experience, " +
            "application_status, create_time) VALUES " +
            "(#{id}, #{petId}, #{adopterId}, #{applicantUserId}, #{applicantName}, #{applicantAge}, #{applicantGender}, " +
            "#{applicantPhone}, #{applicantPersonality}, #{applicantIncome}, #{applicantResidence}, " +
            "#{applicantPetExperience}, #{applicationStatus}, #{createTime})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(AdoptionApplication application);
    
    /**
     * Returns null when no row matches; MyBatis throws if more than one row comes back for a
     * single-object result.
     */
    @Select("SELECT * FROM adoption_applications WHERE id = #{id}")
    AdoptionApplication findById(String id);
    
    /**
     * Sorted newest first by create_time, so index 0 is the most recent application for the pet.
     */
    @Select("SELECT * FROM adoption_applications WHERE pet_id = #{petId} ORDER BY create_time DESC")
    @Results({
        // Maps the assessment and update_time columns too, even though insert never sets them.
        @Result(property = "id", column = "id"),
        @Result(property = "petId", column = "pet_id"),
        @Result(property = "adopterId", column = "adopter_id"),
        @Result(property = "applicantUserId", column = "applicant_user_id"),
        @Result(property = "applicantName", column = "applicant_name"),
        @Result(property = "applicantAge", column = "applicant_age"),
        @Result(property = "applicantGender", column = "applicant_gender"),
        @Result(property = "applicantPhone", column = "applicant_phone"),
        @Result(property = "applicantPersonality", column = "applicant_personality"),
        @Result(property = "applicantIncome", column = "applicant_income"),
        @Result(property = "applicantResidence", column = "applicant_residence"),
        @Result(property = "applicantPetExperience", column = "applicant_pet_experience"),
        @Result(property = "applicationStatus", column = "application_status"),
        @Result(property = "assessmentScore", column = "assessment_score"),
        @Result(property = "assessmentResult", column = "assessment_result"),
        @Result(property = "createTime", column = "create_time"),
        @Result(property = "updateTime", column = "update_time")
    })
    List<AdoptionApplication> findByPetId(String petId);
    
    /**
     * The parameter is compared with applicant_user_id, not with the adopter_id column.
     */
    @Select("SELECT * FROM adoption_applications WHERE applicant_user_id = #{adopterId} ORDER BY create_time DESC")
    List<AdoptionApplication> findByAdopterId(String adopterId);
    
    @Update("UPDATE adoption_applications SET application_status = #{status} WHERE id = #{id}")
    int updateStatus(@Param("id") String id, @Param("status") String status);
}
