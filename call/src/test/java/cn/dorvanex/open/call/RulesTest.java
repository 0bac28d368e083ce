/*
 * Pins down several rules without any network: paging through SAO.pagingAll, Path template
 * rendering and resolution, required fields of the batch-send body, and enum lookups of unknown
 * values.
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.call.requestbody.PostMessageV4BatchSendRequestBody;
import cn.dorvanex.open.call.result.data.GenderEnum;
import cn.dorvanex.open.call.result.data.GetIMV1ChatsMembersData;
import cn.dorvanex.open.call.result.data.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RulesTest {

    @Test
    void pagingAllFollowsPageTokensAndKeepsAccumulatedValue() {
        List<String> tokens = new ArrayList<>();
        // The first call receives a null token. Its page hands out "p2" and more pages, so a
        // second call follows with "p2". That second page reports no more pages, so "ignored" is
        // never requested. The total adds memberTotal 3 per page: 0+3+3=6.
        Integer total = SAO.pagingAll(pageToken -> {
            tokens.add(pageToken);
            return pageToken == null
                    ? new GetIMV1ChatsMembersData(List.of(), "p2", true, 3)
                    : new GetIMV1ChatsMembersData(List.of(), "ignored", false, 3);
        }, 0, (count, page) -> count + page.memberTotal());

        assertEquals(Arrays.asList(null, "p2"), tokens);
        assertEquals(6, total);
    }

    @Test
    void pathTemplateAndResolution() {
        Path path = Path.builder().appendLiteral("/im/v1/chats").appendPathVariable("chat_id").appendLiteral("/members")
                .appendQuery("member_id_type").appendQuery("page_size").build();

        assertEquals("/im/v1/chats/%3Achat_id/members?member_id_type=%3Amember_id_type&page_size=%3Apage_size", path.toString());
        // The values fill chat_id, member_id_type and page_size in order. The null drops the
        // member_id_type query, so only page_size=5 remains.
        assertEquals("/im/v1/chats/oc_1/members?page_size=5", path.resolve(Arrays.asList("oc_1", null, "5")));
        assertEquals("/im/v1/messages/%3Amessage_id/resources/%3Afile_key?type=%3Atype", OpenAPIEnum.IM_V1_MESSAGES_RESOURCES.getPath().toString());
    }

    @Test
    void batchSendNeedsContentOrCardAndRecipients() {
        var builder = PostMessageV4BatchSendRequestBody.builder().msgType("text");

        // The builder is reused across both calls. The first call has recipients but no content,
        // and the second has content but clears the recipients. Each of them throws.
        assertThrows(NullPointerException.class, () -> builder.openIds(List.of("ou-1")).build());
        assertThrows(NullPointerException.class, () -> builder.openIds(null).content(new SAOsTest.Text("hi")).build());
    }

    @Test
    void enumLookUpOfUnknownValueGivesNull() {
        assertEquals(MsgTypeEnum.INTERACTIVE, MsgTypeEnum.getByType("interactive"));
        // Lookups of unknown or null raw values return null instead of throwing.
        assertNull(MsgTypeEnum.getByType("telegram"));
        assertNull(GenderEnum.getByGender(9));
        assertNull(GenderEnum.getByGender(null));
    }

}
