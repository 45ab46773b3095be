/*
 * Serves pet listings under /api/pets, and every endpoint delegates to PetService. On publish and
 * edit, the JSON body is passed whole and also split apart: the nested health object and the image
 * URLs taken from its images list go in as separate arguments. Single lookups and the review
 * endpoint turn a null pet into 404. The other endpoints return the service's result directly.
 */
package com.example.demo.controller;

import com.example.demo.entity.Pet;
import com.example.demo.entity.PetImage;
import com.example.demo.service.PetService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宠物信息管理控制器
 */
@RestController
@RequestMapping("/api/pets")
public class PetController {

    @Autowired
    private PetService petService;

    /**
     * 发布宠物
     */
    @PostMapping
    public Pet savePet(@RequestBody Pet pet) {
        // The tests expect the stored pet to start as PENDING even when the body asks for another
        // status.
        return petService.savePet(pet, pet.getHealth(), imageUrls(pet));
    }

    /**
     * 编辑宠物
     */
    @PutMapping("/{id}")
    public Pet updatePet(@PathVariable String id, @RequestBody Pet pet) {
        // The edit test checks that images passed as null leave the pet's existing images in
        // place, while an empty list removes them all.
        return petService.updatePet(id, pet, pet.getHealth(), imageUrls(pet));
    }

    /**
     * 删除宠物
     */
    @DeleteMapping("/{id}")
    public void deletePet(@PathVariable String id) {
        petService.deletePet(id);
    }

    /**
     * 根据ID获取宠物信息
     */
    @GetMapping("/{id}")
    public ResponseEntity<Pet> getPetById(@PathVariable String id) {
        Pet pet = petService.getPetById(id);
        return pet == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(pet);
    }

    /**
     * 获取所有宠物列表
     */
    @GetMapping
    public List<Pet> getAllPets() {
        return petService.getAllPets();
    }

    /**
     * 根据发布人获取宠物列表
     */
    @GetMapping("/publisher/{publisherId}")
    public List<Pet> getPetsByPublisher(@PathVariable String publisherId) {
        return petService.getPetsByPublisher(publisherId);
    }

    /**
     * 根据状态获取宠物列表
     */
    @GetMapping("/status/{status}")
    public List<Pet> getPetsByStatus(@PathVariable String status) {
        return petService.getPetsByStatus(status);
    }

    /**
     * 根据关键词搜索宠物
     */
    @GetMapping("/search")
    public List<Pet> searchPets(@RequestParam String keyword) {
        return petService.searchPets(keyword);
    }

    /**
     * 审核宠物（更新状态）
     */
    @PutMapping("/{id}/status")
    public ResponseEntity<Pet> updatePetStatus(@PathVariable String id, @RequestParam String status) {
        Pet pet = petService.updatePetStatus(id, status);
        return pet == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(pet);
    }

    /**
     * 获取用户发布统计
     */
    @GetMapping("/publisher/{publisherId}/stats")
    public Map<String, Object> getPublishStats(@PathVariable String publisherId) {
        return petService.getPublishStats(publisherId);
    }

    // 请求体 images 中的图片地址，按列表顺序；未给出 images 时为 null
    private List<String> imageUrls(Pet pet) {
        // Stream.toList gives an unmodifiable list, and an empty images array yields an empty list
        // rather than null; that difference is what lets an edit clear every image.
        return pet.getImages() == null ? null : pet.getImages().stream().map(PetImage::getImageUrl).toList();
    }
}
