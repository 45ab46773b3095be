/*
 * Stores image rows per pet; findByPetId also serves as the nested select that PetMapper uses to
 * fill Pet.images.
 */
package com.example.demo.dao;

import com.example.demo.entity.PetImage;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface PetImageMapper {
    @Insert("INSERT INTO pet_images (pet_id, image_url, sort_order, create_time) VALUES (#{petId}, #{imageUrl}, #{sortOrder}, #{createTime})")
    int insert(PetImage petImage);
    
    @Delete("DELETE FROM pet_images WHERE pet_id=#{petId}")
    int deleteByPetId(String petId);
    
    /**
     * Ascending sort_order fixes the order of Pet.images.
     */
    @Select("SELECT * FROM pet_images WHERE pet_id=#{petId} ORDER BY sort_order ASC")
    List<PetImage> findByPetId(String petId);
    
    /**
     * The foreach builds one multi-row VALUES clause, for example three images give three
     * parenthesised tuples joined by commas. An empty list leaves VALUES with nothing after it, so
     * the list must not be empty.
     */
    @Insert("<script>" +
            "INSERT INTO pet_images (pet_id, image_url, sort_order, create_time) VALUES " +
            "<foreach collection='images' item='image' separator=','>" +
            "(#{image.petId}, #{image.imageUrl}, #{image.sortOrder}, #{image.createTime})" +
            "</foreach>" +
            "</script>")
    int batchInsert(@Param("images") List<PetImage> images);
}
