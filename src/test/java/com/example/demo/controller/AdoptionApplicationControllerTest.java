/*
 * Exercises the adoption application endpoints end to end through MockMvc against the full
 * application context. Spring rolls back each test's transaction afterward. The pet and adopter
 * keys carry a nanoTime suffix, so rows already in the store cannot match the list queries. file
 * posts raw JSON, and fileFor posts a complete application with a chosen createTime and returns
 * the id the server assigned, which lets a test control list order.
 */
package com.example.demo.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class AdoptionApplicationControllerTest {

    /**
     * These are two separate nanoTime calls, so the pet and adopter keys differ from each other
     * and from those of any earlier run.
     */
    private static final String PET = "test_pet_" + System.nanoTime();
    private static final String ADOPTER = "test_adopter_" + System.nanoTime();

    @Autowired
    private MockMvc mvc;

    private ResultActions file(String json) throws Exception {
        return mvc.perform(post("/api/adoption-applications").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private String fileFor(String createTime) throws Exception {
        // The status is not checked here, so a failed post would show up as an error reading $.id
        // from the empty body.
        String body = file("{\"petId\":\"" + PET + "\",\"adopterId\":\"" + ADOPTER + "\",\"applicantName\":\"Bob\","
                + "\"createTime\":\"" + createTime + "\"}").andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }

    @Test
    void createFillsDefaultsAndStoresApplication() throws Exception {
        // The body gives only the two keys and an age. The id prefix, the pending status, the
        // applicant user id copied from adopterId and the create time must all come from the
        // server.
        String body = file("{\"petId\":\"" + PET + "\",\"adopterId\":\"" + ADOPTER + "\",\"applicantAge\":30}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id", startsWith("app_")))
                .andExpect(jsonPath("$.applicationStatus").value("pending"))
                .andExpect(jsonPath("$.applicantUserId").value(ADOPTER))
                .andExpect(jsonPath("$.createTime").isNotEmpty())
                .andReturn().getResponse().getContentAsString();
        mvc.perform(get("/api/adoption-applications/" + JsonPath.read(body, "$.id")))
                .andExpect(jsonPath("$.petId").value(PET))
                .andExpect(jsonPath("$.applicantAge").value(30));
        mvc.perform(get("/api/adoption-applications/unknown")).andExpect(status().isNotFound());
    }

    @Test
    void duplicateIdAnswers400AndKeepsFirst() throws Exception {
        String id = fileFor("2026-01-01 10:00:00");
        // Reuses the first application's id with a different petId; the server must refuse it with
        // 400 and leave the stored petId untouched.
        file("{\"id\":\"" + id + "\",\"petId\":\"other\"}").andExpect(status().isBadRequest());
        mvc.perform(get("/api/adoption-applications/" + id)).andExpect(jsonPath("$.petId").value(PET));
    }

    @Test
    void listsByPetAndByAdopterNewestFirst() throws Exception {
        // Both applications share PET and ADOPTER, so each list holds exactly these two rows, and
        // the one with the later createTime must come first.
        String older = fileFor("2026-01-01 10:00:00");
        String newer = fileFor("2026-02-01 10:00:00");
        mvc.perform(get("/api/adoption-applications/pet/" + PET))
                .andExpect(jsonPath("$[0].id").value(newer)).andExpect(jsonPath("$[1].id").value(older));
        mvc.perform(get("/api/adoption-applications/adopter/" + ADOPTER))
                .andExpect(jsonPath("$[0].id").value(newer)).andExpect(jsonPath("$[1].id").value(older));
    }

    @Test
    void statusChangeAnd404ForUnknownId() throws Exception {
        String id = fileFor("2026-01-01 10:00:00");
        // The new status goes as a query parameter, not a body, to match @RequestParam on the
        // controller.
        mvc.perform(put("/api/adoption-applications/" + id + "/status").param("status", "approved"))
                .andExpect(status().isOk());
        mvc.perform(get("/api/adoption-applications/" + id)).andExpect(jsonPath("$.applicationStatus").value("approved"));
        // An unknown id must give 404 rather than a silent 200.
        mvc.perform(put("/api/adoption-applications/unknown/status").param("status", "approved"))
                .andExpect(status().isNotFound());
    }
}
