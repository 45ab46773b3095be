/*
 * Implements the adoption-application operations by passing each call to the mapper, with logic
 * only in create and status update. Create fills missing fields with defaults before inserting and
 * turns any exception into false; both writes report success as a positive affected count.
 */
package com.example.demo.service;

import com.example.demo.dao.AdoptionApplicationMapper;
import com.example.demo.entity.AdoptionApplication;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 领养申请服务实现
 */
@Service
public class AdoptionApplicationServiceImpl implements AdoptionApplicationService {

    @Autowired
    private AdoptionApplicationMapper applicationMapper;

    private static final Logger logger = LoggerFactory.getLogger(AdoptionApplicationServiceImpl.class);

    @Override
    public List<AdoptionApplication> getApplicationsByPetId(String petId) {
        return applicationMapper.findByPetId(petId);
    }

    @Override
    public AdoptionApplication getApplicationById(String id) {
        return applicationMapper.findById(id);
    }

    @Override
    public boolean updateApplicationStatus(String id, String status) {
        // The status value is not checked; any string is passed through, and true means the mapper
        // returned a count above zero.
        return applicationMapper.updateStatus(id, status) > 0;
    }

    @Override
    public boolean createApplication(AdoptionApplication application) {
        try {
            // A caller-supplied id is kept; the defaults below likewise apply only to fields left
            // null.
            if (application.getId() == null) {
                // Id is "app_" plus a random UUID, so calls in the same millisecond do not collide.
                application.setId("app_" + UUID.randomUUID());
            }
            // 未提供 applicantUserId 时使用 adopterId
            if (application.getApplicantUserId() == null) {
                application.setApplicantUserId(application.getAdopterId());
            }
            if (application.getCreateTime() == null) {
                application.setCreateTime(LocalDateTime.now());
            }
            if (application.getApplicationStatus() == null) {
                // New applications start as lowercase "pending" unless the caller set a status.
                application.setApplicationStatus("pending");
            }
            return applicationMapper.insert(application) > 0;
        } catch (Exception e) {
            // Any failure, including a null application (its getter throws inside the try) or an
            // insert error, is logged and returned as false, so callers see no cause.
            logger.error("创建领养申请失败: ", e);
            return false;
        }
    }

    @Override
    public List<AdoptionApplication> getApplicationsByAdopterId(String adopterId) {
        return applicationMapper.findByAdopterId(adopterId);
    }
}
