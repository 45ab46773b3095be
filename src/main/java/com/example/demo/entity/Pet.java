/*
 * Holds one pet record for PetMapper and JSON output; Lombok @Data generates the accessors,
 * equals, hashCode and toString. Field names match the camelCase form of the pets columns.
 */
package com.example.demo.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 宠物信息；health 与 images 由 PetMapper 的嵌套查询填充
 */
@Data
public class Pet {
    private String id;
    private String name;
    private String breed;
    private Integer age;
    private String gender;
    private Double weight;
    private String status; // PENDING, APPROVED, REJECTED
    private String image;
    private String publisherId;
    private String publisherName;

    /**
     * Jackson writes this as date and time to the second with no zone or offset.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;

    private String adopterRequirements; // 领养要求
    private String petDescription;      // 宠物描述
    private String senderMessage;       // 送养留言

    // 关联对象
    private PetHealth health;
    /**
     * Loaded in sort_order only by the nested-select queries; other PetMapper lists leave it null.
     */
    private List<PetImage> images;
}
