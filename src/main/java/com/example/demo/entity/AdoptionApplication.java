/*
 * Holds one adoption application: the applicant's personal details, its status, the assessment
 * score and result, timestamps, and the linked assessment and pet objects; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.example.demo.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class AdoptionApplication {
    private String id;
    private String petId;
    private String adopterId;
    private String applicantUserId; // 申请人用户ID
    
    // 申请人信息
    private String applicantName;
    private Integer applicantAge;
    private String applicantGender;
    private String applicantPhone;
    private String applicantPersonality; // 性格
    private String applicantIncome;      // 收入
    private String applicantResidence;   // 居住
    private String applicantPetExperience; // 过往养宠经历
    
    private String applicationStatus; // 申请状态
    
    // 评估结果
    private Integer assessmentScore;
    private String assessmentResult;
    
    /**
     * Jackson writes and parses both timestamps as text in year-month-day hour:minute:second form.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;
    
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;
    
    // 关联对象
    private PsychologicalAssessment assessment;
    private Pet pet;
}
