/*
 * Holds one stored assessment result. It is tied to an adoption application and a user by string
 * ids, while its own id is numeric, and both timestamps use the yyyy-MM-dd HH:mm:ss JSON format.
 */
package com.example.demo.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 领养人心理测评结果
 */
@Data
public class PsychologicalAssessment {
    private Long id;
    private String applicationId;
    private String userId;
    private String petType;
    private Integer totalScore;
    private String assessmentTitle;
    private String summary;
    private String analysis;
    private String recommendation;
    private String advice;
    private String questionSet;
    private String answers;
    /**
     * This flag is a boxed Boolean, so a body that omits it leaves it null rather than false.
     */
    private Boolean isAIGenerated;
    private String status;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;
}
