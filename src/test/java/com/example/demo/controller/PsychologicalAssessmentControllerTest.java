/*
 * Drives the assessment endpoints through MockMvc, and the class transaction rolls back each
 * test's writes. save posts a record for a user key made unique by nanoTime, always with the same
 * application id, score 80, summary and AI flag. A caller can append extra JSON fields, and save
 * returns the generated id.
 */
package com.example.demo.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class PsychologicalAssessmentControllerTest {

    private static final String USER = "test_user_" + System.nanoTime();

    @Autowired
    private MockMvc mvc;

    private long save(String extraJson) throws Exception {
        // extraJson must start with a comma, since it is spliced in after the last fixed field, as
        // in the createTime calls below.
        String body = mvc.perform(post("/api/assessments").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userId\":\"" + USER + "\",\"applicationId\":\"app_" + USER + "\","
                                + "\"totalScore\":80,\"summary\":\"calm\",\"isAIGenerated\":true" + extraJson + "}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // JsonPath yields Integer or Long depending on the number's size, so the id is read as
        // Number before taking its long value.
        return ((Number) JsonPath.read(body, "$.id")).longValue();
    }

    @Test
    void saveGeneratesIdAndStampsTimes() throws Exception {
        long id = save("");
        mvc.perform(get("/api/assessments/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.isAIGenerated").value(true))
                .andExpect(jsonPath("$.createTime").isNotEmpty())
                .andExpect(jsonPath("$.updateTime").isNotEmpty());
        // Every save uses the application id app_ plus USER, and this test saves once, so the
        // application lookup must return this record.
        mvc.perform(get("/api/assessments/application/app_" + USER)).andExpect(jsonPath("$.id").value(id));
        mvc.perform(get("/api/assessments/application/unknown")).andExpect(status().isNotFound());
    }

    @Test
    void listLatestAndCountByUserNewestFirst() throws Exception {
        // The newer record is saved first, so the order checked below must come from createTime
        // and not from save order or id.
        long newer = save(",\"createTime\":\"2026-02-01 10:00:00\"");
        long older = save(",\"createTime\":\"2026-01-01 10:00:00\"");
        mvc.perform(get("/api/assessments/user/" + USER))
                .andExpect(jsonPath("$[0].id").value(newer)).andExpect(jsonPath("$[1].id").value(older));
        mvc.perform(get("/api/assessments/user/" + USER + "/latest")).andExpect(jsonPath("$.id").value(newer));
        // The count endpoint returns a bare number, so the whole body is exactly 2.
        mvc.perform(get("/api/assessments/user/" + USER + "/count")).andExpect(content().string("2"));
        // A user with no records gives 404 on latest, through the empty Optional.
        mvc.perform(get("/api/assessments/user/unknown_" + USER + "/latest")).andExpect(status().isNotFound());
    }

    @Test
    void updateChangesOnlyGivenFields() throws Exception {
        long id = save("");
        // Only summary is sent, so totalScore still reading 80 shows that the fields left out were
        // kept rather than cleared.
        mvc.perform(put("/api/assessments/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"summary\":\"new\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.summary").value("new"))
                .andExpect(jsonPath("$.totalScore").value(80));
    }

    @Test
    void deleteRemovesAndUnknownIdAnswers404() throws Exception {
        long id = save("");
        mvc.perform(delete("/api/assessments/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/assessments/" + id)).andExpect(status().isNotFound());
        // After the delete, both an update and a second delete must answer 404: the first through
        // a null result, the second through false.
        mvc.perform(put("/api/assessments/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"summary\":\"x\"}"))
                .andExpect(status().isNotFound());
        mvc.perform(delete("/api/assessments/" + id)).andExpect(status().isNotFound());
    }
}
