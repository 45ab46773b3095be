/*
 * Serves psychological assessment records under /api/assessments by forwarding to
 * PsychologicalAssessmentService. A record is keyed by a numeric id, but it can also be found
 * through the user or the application it belongs to. The service reports a missing record in three
 * ways, and each becomes 404 by its own route: Optional results go through ResponseEntity.of,
 * update returns null and delete returns false.
 */
package com.example.demo.controller;

import com.example.demo.entity.PsychologicalAssessment;
import com.example.demo.service.PsychologicalAssessmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 心理测评控制器
 */
@RestController
@RequestMapping("/api/assessments")
public class PsychologicalAssessmentController {

    @Autowired
    private PsychologicalAssessmentService assessmentService;

    /**
     * 保存心理测评结果
     */
    @PostMapping
    public PsychologicalAssessment saveAssessment(@RequestBody PsychologicalAssessment assessment) {
        return assessmentService.saveAssessment(assessment);
    }

    /**
     * 根据ID获取测评结果
     */
    @GetMapping("/{id}")
    public ResponseEntity<PsychologicalAssessment> getAssessmentById(@PathVariable Long id) {
        // ResponseEntity.of gives 200 with the record when the Optional holds one, and 404 with an
        // empty body when it is empty.
        return ResponseEntity.of(assessmentService.getAssessmentById(id));
    }

    /**
     * 根据用户ID获取测评记录列表
     */
    @GetMapping("/user/{userId}")
    public List<PsychologicalAssessment> getAssessmentsByUserId(@PathVariable String userId) {
        return assessmentService.getAssessmentsByUserId(userId);
    }

    /**
     * 获取用户最新的测评记录
     */
    @GetMapping("/user/{userId}/latest")
    public ResponseEntity<PsychologicalAssessment> getLatestAssessmentByUserId(@PathVariable String userId) {
        return ResponseEntity.of(assessmentService.getLatestAssessmentByUserId(userId));
    }

    /**
     * 获取用户的测评总数
     */
    @GetMapping("/user/{userId}/count")
    public Long getAssessmentCountByUserId(@PathVariable String userId) {
        // The count is written as a bare JSON number with no wrapping object, which is why the
        // test compares the whole body to the text 2.
        return assessmentService.getAssessmentCountByUserId(userId);
    }

    /**
     * 根据申请ID获取测评记录
     */
    @GetMapping("/application/{applicationId}")
    public ResponseEntity<PsychologicalAssessment> getAssessmentByApplicationId(@PathVariable String applicationId) {
        return ResponseEntity.of(assessmentService.getAssessmentByApplicationId(applicationId));
    }

    /**
     * 更新测评记录（只改动给出的字段）
     */
    @PutMapping("/{id}")
    public ResponseEntity<PsychologicalAssessment> updateAssessment(@PathVariable Long id,
                                                                    @RequestBody PsychologicalAssessment assessment) {
        // The body is a partial record: the tests expect fields left out of the JSON to keep their
        // stored values. A null result means no record has this id.
        PsychologicalAssessment updated = assessmentService.updateAssessment(id, assessment);
        return updated == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(updated);
    }

    /**
     * 删除测评记录
     */
    @DeleteMapping("/{id}")
    public ResponseEntity<Void> deleteAssessment(@PathVariable Long id) {
        // Deleting an id that is already gone yields false and so 404, which tells a repeated
        // delete apart from the first.
        return assessmentService.deleteAssessment(id) ? ResponseEntity.ok().build() : ResponseEntity.notFound().build();
    }
}
