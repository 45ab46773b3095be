/*
 * Holds the SQL for the pets table: create, edit, delete, status changes, counts and several list
 * queries. findById, findAll and searchPets attach health and images through nested selects into
 * PetHealthMapper and PetImageMapper. The other selects return pets with those two fields unset.
 * Ids are supplied by the caller, because no generated keys are requested.
 */
package com.example.demo.dao;

import com.example.demo.entity.Pet;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.One;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface PetMapper {
    /**
     * Sets status, publisher fields and both timestamps at creation. All of them must be filled on
     * the Pet before the call.
     */
    @Insert("INSERT INTO pets (id, name, breed, age, gender, weight, status, image, publisher_id, publisher_name, create_time, update_time, adopter_requirements, pet_description, sender_message) VALUES (#{id}, #{name}, #{breed}, #{age}, #{gender}, #{weight}, #{status}, #{image}, #{publisherId}, #{publisherName}, #{createTime}, #{updateTime}, #{adopterRequirements}, #{petDescription}, #{senderMessage})")
    int insert(Pet pet);
    
    /**
     * Leaves status, publisher_id, publisher_name and create_time unchanged; status changes go
     * through updateStatus.
     */
    @Update("UPDATE pets SET name=#{name}, breed=#{breed}, age=#{age}, gender=#{gender}, weight=#{weight}, image=#{image}, update_time=#{updateTime}, adopter_requirements=#{adopterRequirements}, pet_description=#{petDescription}, sender_message=#{senderMessage} WHERE id=#{id}")
    int update(Pet pet);
    
    /**
     * Removes only the pets row; health and image rows keyed by the same id are not touched by
     * this statement.
     */
    @Delete("DELETE FROM pets WHERE id=#{id}")
    int delete(String id);
    
    @Select("SELECT * FROM pets WHERE id=#{id}")
    @Results({
            // id is mapped explicitly alongside the two nested selects, and each of them receives
            // the id column as its single parameter.
            @Result(property = "id", column = "id"),
            @Result(property = "health", column = "id", one = @One(select = "com.example.demo.dao.PetHealthMapper.findByPetId")),
            @Result(property = "images", column = "id", many = @Many(select = "com.example.demo.dao.PetImageMapper.findByPetId"))
    })
    Pet findById(String id);
    
    /**
     * Each returned pet runs two extra queries, so ten pets cost one plus twenty statements.
     */
    @Select("SELECT * FROM pets")
    @Results({
            @Result(property = "id", column = "id"),
            @Result(property = "health", column = "id", one = @One(select = "com.example.demo.dao.PetHealthMapper.findByPetId")),
            @Result(property = "images", column = "id", many = @Many(select = "com.example.demo.dao.PetImageMapper.findByPetId"))
    })
    List<Pet> findAll();
    
    @Select("SELECT * FROM pets WHERE publisher_id=#{publisherId}")
    List<Pet> findByPublisherId(String publisherId);
    
    @Select("SELECT * FROM pets WHERE status=#{status}")
    List<Pet> findByStatus(String status);
    
    /**
     * Matches the keyword anywhere in name, breed or pet_description. The % and _ characters in
     * the keyword act as LIKE wildcards. health and images are not loaded.
     */
    @Select("SELECT * FROM pets WHERE name LIKE CONCAT('%', #{keyword}, '%') OR breed LIKE CONCAT('%', #{keyword}, '%') OR pet_description LIKE CONCAT('%', #{keyword}, '%')")
    List<Pet> findByKeyword(String keyword);
    
    /**
     * 更新宠物状态
     * @param id 宠物ID
     * @param status 新状态
     * @return 更新行数
     */
    @Update("UPDATE pets SET status=#{status} WHERE id=#{id}")
    int updateStatus(@Param("id") String id, @Param("status") String status);

    /**
     * 根据状态统计宠物数量
     * @param status 宠物状态
     * @return 数量
     */
    @Select("SELECT COUNT(*) FROM pets WHERE status=#{status}")
    long countByStatus(String status);

    /**
     * 全局搜索宠物（支持多字段模糊查询）
     * @param keyword 搜索关键字
     * @return 符合条件的宠物列表
     */
    @Select("SELECT * FROM pets WHERE " +
            "name LIKE CONCAT('%', #{keyword}, '%') OR " +
            "breed LIKE CONCAT('%', #{keyword}, '%') OR " +
            "pet_description LIKE CONCAT('%', #{keyword}, '%') OR " +
            "adopter_requirements LIKE CONCAT('%', #{keyword}, '%') OR " +
            "sender_message LIKE CONCAT('%', #{keyword}, '%') OR " +
            "publisher_name LIKE CONCAT('%', #{keyword}, '%')")
    @Results({
            // searchPets widens findByKeyword to six columns and, unlike it, fills health and
            // images through these nested selects.
            @Result(property = "id", column = "id"),
            @Result(property = "health", column = "id", one = @One(select = "com.example.demo.dao.PetHealthMapper.findByPetId")),
            @Result(property = "images", column = "id", many = @Many(select = "com.example.demo.dao.PetImageMapper.findByPetId"))
    })
    List<Pet> searchPets(@Param("keyword") String keyword);
}
