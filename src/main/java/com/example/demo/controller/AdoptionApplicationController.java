/*
 * Exposes adoption applications over REST and hands each request to AdoptionApplicationService,
 * turning its boolean or null results into HTTP status codes. Create and status change report
 * success as a boolean, and the single lookup reports absence as null. The list lookups return
 * whatever the service gives, unchanged.
 */
package com.example.demo.controller;

import com.example.demo.entity.AdoptionApplication;
import com.example.demo.service.AdoptionApplicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 领养申请控制器
 */
@RestController
@RequestMapping("/api/adoption-applications")
public class AdoptionApplicationController {

    @Autowired
    private AdoptionApplicationService applicationService;

    /**
     * 提交领养申请
     */
    @PostMapping
    public ResponseEntity<AdoptionApplication> createApplication(@RequestBody AdoptionApplication application) {
        // Answers with the same object it received, so fields the service fills in on it appear in
        // the reply: the tests expect a generated id, a default status and a create time. A false
        // result, as for an id already taken, gives 400 with no body.
        return applicationService.createApplication(application)
                ? ResponseEntity.ok(application) : ResponseEntity.badRequest().build();
    }

    /**
     * 根据ID获取领养申请
     */
    @GetMapping("/{id}")
    public ResponseEntity<AdoptionApplication> getApplicationById(@PathVariable String id) {
        AdoptionApplication application = applicationService.getApplicationById(id);
        return application == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(application);
    }

    /**
     * 获取宠物的领养申请列表
     */
    @GetMapping("/pet/{petId}")
    public List<AdoptionApplication> getApplicationsByPetId(@PathVariable String petId) {
        return applicationService.getApplicationsByPetId(petId);
    }

    /**
     * 获取领养人的申请列表
     */
    @GetMapping("/adopter/{adopterId}")
    public List<AdoptionApplication> getApplicationsByAdopterId(@PathVariable String adopterId) {
        return applicationService.getApplicationsByAdopterId(adopterId);
    }

    /**
     * 更新申请状态
     */
    @PutMapping("/{id}/status")
    public ResponseEntity<Void> updateApplicationStatus(@PathVariable String id, @RequestParam String status) {
        // A false result is always reported as 404, and the status string is passed on unchanged.
        return applicationService.updateApplicationStatus(id, status)
                ? ResponseEntity.ok().build() : ResponseEntity.notFound().build();
    }
}
