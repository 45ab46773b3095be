/*
 * Wraps the assessment mapper to store and read psychological assessment results by numeric id,
 * user id or application id. Single-row lookups return Optional. Save and update both check the
 * affected count but fail differently: save throws, update returns null.
 */
package com.example.demo.service;

import com.example.demo.dao.PsychologicalAssessmentMapper;
import com.example.demo.entity.PsychologicalAssessment;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PsychologicalAssessmentService {

    @Autowired
    private PsychologicalAssessmentMapper assessmentMapper;

    /**
     * 保存心理测评结果
     */
    public PsychologicalAssessment saveAssessment(PsychologicalAssessment assessment) {
        // Timestamps are filled only when the caller left them null, each from its own now() call.
        if (assessment.getCreateTime() == null) {
            assessment.setCreateTime(LocalDateTime.now());
        }
        if (assessment.getUpdateTime() == null) {
            assessment.setUpdateTime(LocalDateTime.now());
        }
        int result = assessmentMapper.insert(assessment);
        if (result > 0) {
            return assessment;
        }
        // Zero inserted rows becomes a RuntimeException rather than a null or false result.
        throw new RuntimeException("保存测评结果失败");
    }

    /**
     * 根据ID获取测评结果
     */
    public Optional<PsychologicalAssessment> getAssessmentById(Long id) {
        return Optional.ofNullable(assessmentMapper.selectById(id));
    }

    /**
     * 根据用户ID获取测评记录列表
     */
    public List<PsychologicalAssessment> getAssessmentsByUserId(String userId) {
        return assessmentMapper.selectByUserId(userId);
    }

    /**
     * 根据申请ID获取测评记录
     */
    public Optional<PsychologicalAssessment> getAssessmentByApplicationId(String applicationId) {
        return Optional.ofNullable(assessmentMapper.selectByApplicationId(applicationId));
    }

    /**
     * 获取用户最新的测评记录
     */
    public Optional<PsychologicalAssessment> getLatestAssessmentByUserId(String userId) {
        return Optional.ofNullable(assessmentMapper.selectLatestByUserId(userId));
    }

    /**
     * 删除测评记录
     */
    public boolean deleteAssessment(Long id) {
        // True only when the mapper reports at least one deleted row.
        return assessmentMapper.deleteById(id) > 0;
    }

    /**
     * 更新测评记录
     */
    public PsychologicalAssessment updateAssessment(Long id, PsychologicalAssessment assessment) {
        // The id argument overwrites any id inside the body, so the row updated is always the one
        // that argument names.
        assessment.setId(id);
        int result = assessmentMapper.update(assessment);
        if (result > 0) {
            return assessmentMapper.selectById(id);
        }
        return null;
    }

    /**
     * 获取用户的测评总数
     */
    public Long getAssessmentCountByUserId(String userId) {
        return assessmentMapper.countByUserId(userId);
    }
}
