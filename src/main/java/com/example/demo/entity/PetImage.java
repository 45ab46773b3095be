/*
 * Holds one image of a pet, tied to it by petId, with createTime exchanged in JSON as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.example.demo.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 宠物图片，按 sortOrder 升序展示
 */
@Data
public class PetImage {
    private Long id;
    private String petId;
    private String imageUrl;
    private Integer sortOrder;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;
}
