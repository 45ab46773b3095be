package com.example.demo.dao;

import com.example.demo.entity.PsychologicalAssessment;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 心理评估数据访问层
 */
@Mapper
public interface PsychologicalAssessmentMapper {
    
    /**
     * 插入心理评估记录
     * @param assessment 评估记录
     * @return 影响行数
     */
    @Insert("INSERT INTO psychological_assessments " +
            "(application_id, user_id, pet_type, total_score, assessment_title, " +
            "summary, analysis, recommendation, advice, question_set, " +
            "answers, is_ai_generated, status, create_time, update_time) " +
            "VALUES (#{applicationId}, #{userId}, #{petType}, #{totalScore}, #{assessmentTitle}, " +
            "#{summary}, #{analysis}, #{recommendation}, #{advice}, #{questionSet}, " +
            "#{answers}, #{isAIGenerated}, #{status}, #{createTime}, #{updateTime})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(PsychologicalAssessment assessment);
    
    /**
     * 根据ID查询心理评估
     * @param id 评估ID
     * @return 评估记录
     */
    @Select("SELECT * FROM psychological_assessments WHERE id = #{id}")
    PsychologicalAssessment selectById(Long id);
    
    /**
     * 根据用户ID查询历史评估
     * @param userId 用户ID
     * @return 评估列表
     */
    @Select("SELECT * FROM psychological_assessments WHERE user_id = #{userId} ORDER BY create_time DESC")
    List<PsychologicalAssessment> selectByUserId(String userId);
    
    /**
     * 根据申请ID查询评估结果
     * @param applicationId 申请ID
     * @return 评估记录
     */
    @Select("SELECT * FROM psychological_assessments WHERE application_id = #{applicationId}")
    PsychologicalAssessment selectByApplicationId(String applicationId);
    
    /**
     * 查询用户最近一次评估
     * @param userId 用户ID
     * @return 评估记录
     */
    @Select("SELECT * FROM psychological_assessments WHERE user_id = #{userId} ORDER BY create_time DESC LIMIT 1")
    PsychologicalAssessment selectLatestByUserId(String userId);
    
    /**
     * 更新评估记录
     * @param assessment 评估记录
     * @return 影响行数
     */
    @Update("<script>" +
            "UPDATE psychological_assessments " +
            "<set>" +
            "  <if test='totalScore != null'>total_score = #{totalScore},</if>" +
            "  <if test='summary != null'>summary = #{summary},</if>" +
            "  <if test='analysis != null'>analysis = #{analysis},</if>" +
            "  <if test='recommendation != null'>recommendation = #{recommendation},</if>" +
            "  <if test='advice != null'>advice = #{advice},</if>" +
            "  <if test='status != null'>status = #{status},</if>" +
            "  update_time = NOW()" +
            "</set>" +
            "WHERE id = #{id}" +
            "</script>")
    int update(PsychologicalAssessment assessment);
    
    /**
     * 删除评估记录
     * @param id 评估ID
     * @return 影响行数
     */
    @Delete("DELETE FROM psychological_assessments WHERE id = #{id}")
    int deleteById(Long id);
    
    /**
     * 统计用户评估次数
     * @param userId 用户ID
     * @return 评估次数
     */
    @Select("SELECT COUNT(*) FROM psychological_assessments WHERE user_id = #{userId}")
    Long countByUserId(String userId);
    
    /**
     * 根据用户ID和宠物类型查询评估
     * @param userId 用户ID
     * @param petType 宠物类型
     * @return 评估列表
     */
    @Select("SELECT * FROM psychological_assessments WHERE user_id = #{userId} AND pet_type = #{petType} ORDER BY create_time DESC")
    List<PsychologicalAssessment> selectByUserIdAndPetType(@Param("userId") String userId, @Param("petType") String petType);
}
